/*
 * Shows each image bean in a grid cell as a Glide-loaded thumbnail with its name, and opens the
 * image URL in WebBrowserActivity when the thumbnail is tapped.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.SimpleImageBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 方案详情页-审批详情表单项加载图片名字显示
 * */
class ImageNameAdapter(datas: ArrayList<SimpleImageBean>) : BaseQuickAdapter<SimpleImageBean, BaseViewHolder>(R.layout.item_image_name, datas) {
    override fun convert(helper: BaseViewHolder?, item: SimpleImageBean?) {
        // 去掉文件扩展名
        helper?.setText(R.id.text_value, item?.name?.let {
            // The last dot is used, so only the final extension is cut: "plan.v2.jpg" shows as
            // "plan.v2", and a name with no dot is shown unchanged.
            val dotIndex = it.lastIndexOf('.')
            if (dotIndex >= 0) it.substring(0, dotIndex) else it
        })
        helper?.getView<ImageView>(R.id.image)
                ?.let {
                    Glide.with(mContext)
                            .load(item?.url)
                            .into(it)
                }
        helper?.getView<ImageView>(R.id.image)
                ?.setOnDelayClickListener {
                    val intent = Intent(mContext, WebBrowserActivity::class.java)
                    // The tapped item's URL reaches the browser as the intent's data URI.
                    intent.data = Uri.parse(item?.url)
                    mContext.startActivity(intent)
                }
    }
}

/*
 * Binds each FunctionBean to an item_function_search row: the name goes into the text view, Glide
 * loads the icon into the image, and a tap on the row passes that bean to mOnItemClick.
 */
package com.galmera.cloud.merchants.merchant.module.search.view.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.entity.bean.FunctionBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 功能搜索适配器
 *
 */
class FunctionSearchAdapter(datas: MutableList<FunctionBean>?) : BaseQuickAdapter<FunctionBean, BaseViewHolder>(
    R.layout.item_function_search,
    datas
) {

    /**
     * Set by the owning screen to receive the tapped bean; while it is null, taps do nothing.
     */
    var mOnItemClick: ((item: FunctionBean) -> Unit?)? = null

    override fun convert(helper: BaseViewHolder?, item: FunctionBean?) {
        helper?.run {
            item?.run {
                setText(R.id.text_function_name, this.name)
                Glide.with(mContext).load(this.icon).into(helper.getView<ImageView>(R.id.image))
                // The listener is set again on every bind, so a recycled row always reports the
                // bean it currently shows.
                itemView.setOnDelayClickListener {
                    mOnItemClick?.invoke(this)
                }
            }
        }
    }

}

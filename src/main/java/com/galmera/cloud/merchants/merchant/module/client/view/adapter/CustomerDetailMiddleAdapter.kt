/*
 * Renders menu cards whose title is a format pattern filled with a count. The count is looked up
 * by the item's `pinyin` in a map supplied through `setCount`. Each card loads its icon from a uri
 * and reports container taps through the adapter's child-click listener.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.entity.bean.CareerMenuItemBean
import com.galmera.cloud.merchants.merchant.R

/**
 * 客户详情中间适配器
 *
 */
class CustomerDetailMiddleAdapter(datas: MutableList<CareerMenuItemBean>) :
        BaseQuickAdapter<CareerMenuItemBean, BaseViewHolder>(R.layout.customer_detail_middle_layout, datas) {

    /**
     * Stays null until `setCount`, so every title is filled with 0 until then.
     */
    private var countMap: HashMap<String, Int>? = null

    override fun convert(helper: BaseViewHolder?, item: CareerMenuItemBean?) {
        helper?.apply {
            addOnClickListener(R.id.mMiddleContainerCl)
            // `name` is used as the format pattern. For example, "客户(%d)" with a count of 5 shows
            // "客户(5)". A null item throws here.
            setText(
                    R.id.mTitleTv,
                    String.format(
                        item?.name!!,
                        countMap?.get(item?.pinyin) ?: 0
                    )
            )
            val mShortcutMenuIv = getView<ImageView>(R.id.mShortcutMenuIv)
            ImageHelper.loadImageFromUri(mContext, item?.icon, mShortcutMenuIv)
        }
    }

    /**
     * Only stores the map. Rows already bound keep their old text until they are bound again.
     */
    fun setCount(map: HashMap<String, Int>) {
        countMap = map
    }
}

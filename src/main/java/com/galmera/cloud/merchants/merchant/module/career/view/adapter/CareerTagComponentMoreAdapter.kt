/*
 * Binds each tab's name and icon, plus an add button whose visibility flag is editState == 1. Taps
 * on add go to the adapter's item-child click listener.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.merchant.R

class CareerTagComponentMoreAdapter(datas: MutableList<CareerTabBean>) :
    BaseQuickAdapter<CareerTabBean, BaseViewHolder>(
        R.layout.item_career_tag_component_more, datas
    ) {

    private var editState = 0

    override fun convert(helper: BaseViewHolder, item: CareerTabBean?) {
        item?.run {
            helper.run {
                setText(R.id.mName, item.name)
                    .addOnClickListener(R.id.mAdd)
                    .setGone(R.id.mAdd, editState == 1)
                getView<ImageView>(R.id.mIcon).loadImage(item.iconUrl)
            }
        }
    }

    /**
     * Replaces the state and rebinds all rows, because each row reads editState only while it is
     * being bound.
     */
    fun setEditState(state: Int) {
        editState = state
        notifyDataSetChanged()
    }
}

/*
 * Shows card style choices as an image with a label, marks the image selected from each bean's
 * flag, and reports the chosen style.
 */
package com.galmera.cloud.merchants.user.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.CardStyleBean

class CardStyleAdapter(list: MutableList<CardStyleBean>): BaseQuickAdapter<CardStyleBean, BaseViewHolder>(R.layout.item_card_style, list) {
    override fun convert(helper: BaseViewHolder, item: CardStyleBean) {
        helper.setImageResource(R.id.mImageStyle, item.srcResource)
        helper.setText(R.id.mTextStyleName, item.showName)
        helper.getView<View>(R.id.mImageStyle).isSelected = item.isSelected
    }

    /**
     * Returns the name, not the showName, of the first selected bean; null when none is selected
     * or the list is empty.
     */
    fun getSelectStyleName(): String? {
        for (bean in mData) {
            if (bean.isSelected) return bean.name
        }
        return null
    }
}

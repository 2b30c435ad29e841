/*
 * Binds each card tag to one item row and shows its name, or empty text when the name is null.
 */
package com.galmera.cloud.merchants.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean

/**
 * @description 名片个人标签展示
 */
class PersonageLabelAdapter(list: MutableList<BusinessCardBean.Tag>) :
    BaseQuickAdapter<BusinessCardBean.Tag, BaseViewHolder>(R.layout.user_item_personage_label, list) {

    override fun convert(helper: BaseViewHolder, item: BusinessCardBean.Tag) {
        helper.setText(R.id.mTextLabel, item.tagName ?: "")
    }
}

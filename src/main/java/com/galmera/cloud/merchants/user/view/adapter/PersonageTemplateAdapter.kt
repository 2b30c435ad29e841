/*
 * Lists profile templates, showing each template's text or empty text when it is null.
 */
package com.galmera.cloud.merchants.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardPersonageBean

/**
 * @description 个人简介模板列表，“复制”按钮作为子控件点击
 */
class PersonageTemplateAdapter(list: List<BusinessCardPersonageBean>) :
    BaseQuickAdapter<BusinessCardPersonageBean, BaseViewHolder>(R.layout.user_item_personage_template, list) {

    override fun convert(helper: BaseViewHolder, item: BusinessCardPersonageBean) {
        helper.setText(R.id.mTextTemplate, item.profile ?: "")
        // Registers the copy view so its taps reach the adapter's child-click listener rather than
        // the item-click listener.
        helper.addOnClickListener(R.id.mTextCopy)
    }
}

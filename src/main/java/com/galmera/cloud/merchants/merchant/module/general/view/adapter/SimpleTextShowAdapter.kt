/*
 * Shows each IName's name in mText, one full-width text row per entry. A null item passes null as
 * the text, and a null helper binds nothing.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.imodel.IName
import com.galmera.cloud.merchants.merchant.R

class SimpleTextShowAdapter(data: List<IName>)
    : BaseQuickAdapter<IName, BaseViewHolder>(R.layout.item_text_width_match, data) {
    override fun convert(helper: BaseViewHolder?, item: IName?) {
        helper?.setText(R.id.mText, item?.name)
    }
}

/*
 * Shows a list of strings and reports the tapped row's text and current adapter position through
 * onItemClick.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class SimpleTextAdapter(datas: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_text, datas) {

    var onItemClick: ((String, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.apply {
            // Items must be non-null. The listener is re-attached on each bind so that it captures
            // the item now shown.
            setText(R.id.mText, item!!)

            itemView.setOnDelayClickListener {
                onItemClick?.invoke(item, helper.adapterPosition)
            }
        }
    }
}

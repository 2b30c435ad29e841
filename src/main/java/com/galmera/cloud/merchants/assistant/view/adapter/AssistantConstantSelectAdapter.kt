/*
 * Lists string pairs in a selection dialog. Each row shows the first string of its pair, with a
 * divider line above every row but the first.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.resource.R

internal class AssistantConstantSelectAdapter(mData: ArrayList<Pair<String, String>>)
    : BaseQuickAdapter<Pair<String, String>, BaseViewHolder>(R.layout.resource_item_dialog_assistant_selsct_controller, mData) {

    override fun convert(helper: BaseViewHolder, item: Pair<String, String>) {

        // At position 0 the top line is hidden, and it shows for every later row. The pair's
        // second string is not displayed here.
        helper.setGone(R.id.mItemTopLine, helper.adapterPosition > 0).setText(R.id.mItemText, item.first)
    }

}

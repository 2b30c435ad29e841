/*
 * Binds each ITag to item_text_label, whose root is used as a TextView. It shows the tag text and
 * marks the view selected when status is true, and a null status counts as unselected.
 */
package com.galmera.cloud.merchants.provider.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.entity.bean.ITag

class SimpleTagAdapter(data: List<ITag>) : BaseQuickAdapter<ITag, BaseViewHolder>(
        R.layout.item_text_label, data){

    override fun convert(helper: BaseViewHolder?, item: ITag?) {
        helper?.let {
            (it.itemView as TextView).apply {
                text = item?.tag
                isSelected = item?.status ?: false
            }
        }
    }
}

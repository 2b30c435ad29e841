/*
 * Shows overtime records as rows with the overdue reason and creation time, and hands the record
 * of a long-pressed row to onItemLongClick, which runs with that record as its receiver.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.OverTimeRecord
import com.galmera.cloud.merchants.merchant.R

class OverTimeAdapter(datas: MutableList<OverTimeRecord>) :
    BaseQuickAdapter<OverTimeRecord, BaseViewHolder>(R.layout.item_over_time, datas) {

    /**
     * If this is left null, long presses are still consumed but do nothing.
     */
    var onItemLongClick: (OverTimeRecord.() -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: OverTimeRecord?) {
        helper?.apply {
            // The creation time uses the pattern yyyy-MM-dd HH-mm, so hour and minute are joined
            // by a hyphen.
            setText(R.id.mTextOverdueReason, item?.reasonOverdue)
                .setText(R.id.mTextCreateTime, DateUtils.getTimeString(item?.createTime, "yyyy-MM-dd HH-mm"))

            itemView.setOnLongClickListener {
                onItemLongClick?.invoke(item!!)
                // Returning true consumes the long press.
                return@setOnLongClickListener true
            }
        }
    }
}

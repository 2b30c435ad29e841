/*
 * Shows past follow-up records as a numbered list, each with a title line and a content line.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.CustomerFollowUpRecord
import com.galmera.cloud.merchants.merchant.R

class TaskHistoryFollowUpAdapter(
        datas: MutableList<CustomerFollowUpRecord>)
    : BaseQuickAdapter<CustomerFollowUpRecord, BaseViewHolder>(R.layout.item_history_follow_up, datas) {
    override fun convert(helper: BaseViewHolder?, item: CustomerFollowUpRecord?) {
        helper?.run {
            // adapterPosition is zero-based, so the first record reads 1、 followed by its title.
            setText(R.id.mTextTitle, "${adapterPosition + 1}、${item?.title}")
                    .setText(R.id.mTextHistoryFollowUpRecord, item?.content)
        }
    }
}

/*
 * Binds a lose-promise executed timeline row. The content is parsed as JSON into ExecutedBean, and
 * the row shows the item date, the court, the amount and the execution status.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.ExecutedBean

/**
 * 失信被执行:类型5
 */
class TimelineLosePromiseExecutedProvider
    : TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_EXECUTED, R.layout.item_timeline_lose_promise_executor) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        // handleLeftLine runs before parsing, so the connector is styled from the adapter position
        // whatever the content holds.
        handleLeftLine(helper.itemView, helper.adapterPosition)
        val bean = Gson().fromJson(data.content, ExecutedBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextCourt, bean.court)
        helper.setText(R.id.mTextExecutedMoney, bean.amount)
        helper.setText(R.id.mTextExecutedStatus, bean.status)
    }
}

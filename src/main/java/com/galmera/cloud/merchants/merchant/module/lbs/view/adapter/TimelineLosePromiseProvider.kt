/*
 * Binds a lose-promise timeline row. The content is parsed as JSON into LosePromiseBean, and the
 * row shows the item date, the court, the document number and the execution status.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.LosePromiseBean

/**
 * 失信非被执行
 */
class TimelineLosePromiseProvider
    : TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_LOSE_PROMISE, R.layout.item_timeline_lose_promise_info) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        handleLeftLine(helper.itemView, helper.adapterPosition)

        // The date comes from the list item itself; the other three fields come from the parsed
        // content.
        val bean = Gson().fromJson(data.content, LosePromiseBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextCourt, bean.court)
        helper.setText(R.id.mTextExecutedCode, bean.docNumber)
        helper.setText(R.id.mTextPerformInfo, bean.executionStatus)
    }
}

/*
 * Binds an abnormal-operation timeline row. The content is parsed as JSON into
 * ManageExceptionBean, and the row shows the item date, the listing-in date and reason, and the
 * listing-out date and reason.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.ManageExceptionBean

/**
 * 经营异常:类型2
 */
class TimelineManageExceptionProvider
    : TimelineBaseListProvider(EnterpriseMomentsListBean.TYPE_MANAGE_EXCEPTION, R.layout.item_timeline_manage_exception) {

    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {
        handleLeftLine(helper.itemView, helper.adapterPosition)

        // Each bind parses the JSON again, so scrolling back to a row re-reads its content instead
        // of reusing a cached bean.
        val bean = Gson().fromJson(data.content, ManageExceptionBean::class.java)
        helper.setText(R.id.mTextDate, data.changeDate)
        helper.setText(R.id.mTextOnTheDate, bean.inDate)
        helper.setText(R.id.mTextOnTheDateReason, bean.inReason)
        helper.setText(R.id.mTextListTheDate, bean.outDate)
        helper.setText(R.id.mTextListTheDateReason, bean.outReason)
    }
}

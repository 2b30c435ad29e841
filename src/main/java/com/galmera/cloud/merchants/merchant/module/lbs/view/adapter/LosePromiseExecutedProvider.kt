/*
 * Renders the executed-person entry of an enterprise-moments feed. The shared header is bound
 * first. Then the entry's JSON content is parsed into an executed record, whose court, amount and
 * status fill the row beside the entry's own change date.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.ExecutedBean

class LosePromiseExecutedProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_EXECUTED,
    R.layout.item_enterprise_moments_lose_promise_do_work ) {
    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {

        val mLayoutHeader=helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader,data,position)

        // Parsing happens on every bind, with a new Gson instance each time.
        val bean = Gson().fromJson<ExecutedBean>(data.content, ExecutedBean::class.java)
        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextCourt,bean.court)
        helper.setText(R.id.mTextExecutedMoney,bean.amount)
        helper.setText(R.id.mTextExecutedStatus,bean.status)
    }
}

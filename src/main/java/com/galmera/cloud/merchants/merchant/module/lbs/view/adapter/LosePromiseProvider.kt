/*
 * Renders the broken-promise entry of an enterprise-moments feed. After the shared header is
 * bound, the entry's JSON content is parsed into a record. Its court, document number and
 * execution status fill the row.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.LosePromiseBean

class LosePromiseProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_LOSE_PROMISE,
    R.layout.item_enterprise_moments_lose_promise ) {
    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {

        val mLayoutHeader=helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader,data,position)

        val bean = Gson().fromJson<LosePromiseBean>(data.content, LosePromiseBean::class.java)
        // The date comes from the list entry itself, not from the parsed record.
        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextCourt,bean.court)
        helper.setText(R.id.mTextExecutedCode,bean.docNumber)
        helper.setText(R.id.mTextPerformInfo,bean.executionStatus)
    }
}

/*
 * Renders the operating-exception entry of an enterprise-moments feed. After the shared header,
 * the JSON content is parsed into a record whose in-date, in-reason, out-date and out-reason fill
 * the row, alongside the entry's change date.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.ManageExceptionBean

class ManageExceptionProvider : BaseListProvider(EnterpriseMomentsListBean.TYPE_MANAGE_EXCEPTION,
    R.layout.item_enterprise_manage_exception ) {
    override fun convert(helper: BaseViewHolder, data: EnterpriseMomentsListBean, position: Int) {

        val mLayoutHeader=helper.getView<View>(R.id.mLayoutHeader)
        bindHeadData(mLayoutHeader,data,position)

        // Four row fields come from this parsed record, but the top date still comes from the list
        // entry itself.
        val bean = Gson().fromJson<ManageExceptionBean>(data.content, ManageExceptionBean::class.java)
        helper.setText(R.id.mTextDate,data.changeDate)
        helper.setText(R.id.mTextOnTheDate,bean.inDate)
        helper.setText(R.id.mTextOnTheDateReason,bean.inReason)
        helper.setText(R.id.mTextListTheDate,bean.outDate)
        helper.setText(R.id.mTextListTheDateReason,bean.outReason)
  }
}

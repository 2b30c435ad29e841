/*
 * Lists a company's records of being entered into and removed from the abnormal-operations list.
 * Each record gets one card showing the dates, the reasons and the deciding department.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.merchant.R

class EnterpriseAbnormalOperationAdapter(data: ArrayList<EnterpriseBusinessProblem>?) :
    BaseQuickAdapter<EnterpriseBusinessProblem, BaseViewHolder>(
        R.layout.item_abnormal_operation, data
    ) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseBusinessProblem?) {
        helper?.run {
            // The title numbers cards from 1, so adapterPosition 0 shows "(1)". A null item leaves
            // every text field bound to null.
            setText(R.id.mTextPutTitle, "列入经营异常名录原因(${this.adapterPosition + 1})")
            setText(R.id.mTextPutDate, item?.inDate)
            setText(R.id.mTextPutReason, item?.inReason)
            setText(R.id.mTextRemoveDate, item?.outDate)
            setText(R.id.mTextRemoveReason, item?.outReason)
            setText(R.id.mTextDecisionAuthority, item?.department)
        }
    }
}

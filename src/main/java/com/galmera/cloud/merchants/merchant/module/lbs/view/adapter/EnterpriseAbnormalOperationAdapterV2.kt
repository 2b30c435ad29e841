/*
 * Binds each business-anomaly record to one list row, filling four YDInputEditTextView fields with
 * its listing date, listing reason, removal date and removal reason. The list is handed straight
 * to BaseQuickAdapter, and convert runs once per bind with the record at that position.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * @description 企业经营异常(有几条写几条)适配器
 */
class EnterpriseAbnormalOperationAdapterV2(datas: MutableList<EnterpriseBusinessProblem>) : BaseQuickAdapter<EnterpriseBusinessProblem, BaseViewHolder>(R.layout.customer_adapter_enterprise_abnormal_operaton_item_layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: EnterpriseBusinessProblem?) {
        helper?.apply {
            val mListingDateYetv = getView<YDInputEditTextView>(R.id.mListingDateYetv)
            val mInReasonYetv = getView<YDInputEditTextView>(R.id.mInReasonYetv)
            val mOutingDateYetv = getView<YDInputEditTextView>(R.id.mOutingDateYetv)
            val mOutReasonYetv = getView<YDInputEditTextView>(R.id.mOutReasonYetv)

            // Each field is set on every bind, so a recycled holder never keeps text from an
            // earlier record. A null item or null field gets whatever defaultText() yields for
            // null, and all four fields are still filled.
            mListingDateYetv.setContent(item?.inDate.defaultText())
            mInReasonYetv.setContent(item?.inReason.defaultText())
            mOutingDateYetv.setContent(item?.outDate.defaultText())
            mOutReasonYetv.setContent(item?.outReason.defaultText())
        }
    }
}

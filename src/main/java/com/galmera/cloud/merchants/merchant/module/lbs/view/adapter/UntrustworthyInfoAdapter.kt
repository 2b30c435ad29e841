/*
 * Binds each UntrustworthyInfoBean to a list row. The case number becomes a clickable title, and
 * the date, document number, court and execution status fill YDInputEditTextView fields. Every
 * value goes through defaultText() on a nullable receiver, so a null item or field still reaches
 * it.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.UntrustworthyInfoBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * @description: 失信信息列表适配器
 */
class UntrustworthyInfoAdapter(datas: MutableList<UntrustworthyInfoBean>) : BaseQuickAdapter<UntrustworthyInfoBean, BaseViewHolder>(R.layout.customer_adapter_untrustworthy_info_layout, datas) {
    override fun convert(helper: BaseViewHolder?, item: UntrustworthyInfoBean?) {
        // With a null holder, nothing is bound.
        helper?.apply {
            // The title click is routed to the adapter's item-child-click listener, so the screen
            // that owns this adapter handles it, not the row itself.
            addOnClickListener(R.id.mUntrustworthyNameTv)
            setText(R.id.mUntrustworthyNameTv, item?.caseNumber.defaultText())
            getView<YDInputEditTextView>(R.id.mDateYetv).setContent(item?.date.defaultText())
            getView<YDInputEditTextView>(R.id.mExecutionBasisNumberYetv).setContent(item?.docNumber.defaultText())
            getView<YDInputEditTextView>(R.id.mEnforcementCourtYetv).setContent(item?.court.defaultText())
            getView<YDInputEditTextView>(R.id.mPerformanceOfThePersonSubjectToExecutionYetv).setContent(item?.executionStatus.defaultText())
        }
    }
}

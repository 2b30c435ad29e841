/*
 * Shows every field of one untrustworthy-information record, opened from the list screen. onCreate
 * sets the layout first and then fills the views. initData copies twelve fields of the bean, one
 * into each labelled view.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.UntrustworthyInfoBean
import kotlinx.android.synthetic.main.customer_activity_untrustworthy_information_detail.*

class UntrustworthyInformationDetailActivity : TDBaseActivity() {

    // Read and cast on first use; if the extra is missing, the cast of null to a non-null type
    // throws.
    private val bean by lazy { intent?.getSerializableExtra("intent_data_key") as UntrustworthyInfoBean }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_untrustworthy_information_detail)
        // Has to follow setContentView, because the synthetic view properties look up views in the
        // inflated layout.
        initData()
    }

    /** 初始化数据 */
    private fun initData() {
        mLegalRepresentativeYetv.setContent(bean.operName)
        mPublishDateYetv.setContent(bean.publishDate)
        mOrganizationNumberYetv.setContent(bean.number)
        mEnforcementCourtYetv.setContent(bean.court)
        mProvinceYetv.setContent(bean.province)
        mMakeTheImplementationBasisUnitYetv.setContent(bean.exDepartment)
        mPaymentYetv.setContent(bean.finalDuty)
        mPerformanceOfThePersonSubjectToExecutionYetv.setContent(bean.executionStatus)
        mSpecificSituationYetv.setContent(bean.executionDesc)
        mExecutionBasisNumberYetv.setContent(bean.docNumber)
        mFilingTimeYetv.setContent(bean.date)
        mCaseNumberYetv.setContent(bean.caseNumber)
    }
}

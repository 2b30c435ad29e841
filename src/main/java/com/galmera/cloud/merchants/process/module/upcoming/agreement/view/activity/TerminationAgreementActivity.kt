/*
 * Shows the review screen for one termination agreement process. The presenter loads a
 * TerminationAgreementBean using mParam, from both requestData and onRetry, and hands it back
 * through getSuccess. getSuccess stores the bean, fills the header, and then builds the tab pager.
 * getFragments and getHasApprovePermission both read the stored bean, so the pager can only be
 * built after the bean is assigned.
 */
package com.galmera.cloud.merchants.process.module.upcoming.agreement.view.activity

import androidx.fragment.app.Fragment
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.agreement.presenter.TerminationAgreementPresenter
import com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment.AgreementBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment.LiquidatedDamagesFragment
import com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment.TerminationAgreementApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.EnclosureFragment

@Route(path = "/Process//process_termination_agreement")
class TerminationAgreementActivity : BaseProcessReviewActivity<TerminationAgreementPresenter, TerminationAgreementBean>() {

    /**
     * Stays null until the first successful load, so fragments built before then would receive
     * null.
     */
    private var mTerminationAgreementBean: TerminationAgreementBean? = null

    override fun getSuccess(data: TerminationAgreementBean) {
        // Must be assigned before initPager, because getFragments and getHasApprovePermission read
        // this field rather than the data parameter.
        this.mTerminationAgreementBean = data
        /*显示”查看流程“*/
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibilityOrGone(true)
        /*流程名称*/
        findViewById<TextView>(R.id.mProcessNameTV)?.text = if(data.processData?.processName == null){
            data.businessData?.terminationName
        }else{
            data.processData?.processName
        } ?: ""
        showContent()
        initPager()
    }

    override fun getHasApprovePermission(): Boolean {
        // The comparison with true turns any null link in the chain into false, so a bean without
        // task details gets no approval tab.
        return this.mTerminationAgreementBean?.processAllTaskDetailsNew?.processTaskDetails?.isNotEmpty() == true
    }

    override fun requestData() {
        this.p?.getData(this.mParam)
    }

    override fun getTabTitle(): Array<String> {
        // Titles match the fragments by position, and the fourth pairs with the approval fragment.
        return arrayOf("基本信息","违约金","附件信息","审批信息")
    }

    override fun getFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        fragments.add(AgreementBaseInfoFragment.newInstance(data = mTerminationAgreementBean))
        fragments.add(LiquidatedDamagesFragment.newInstance(data = mTerminationAgreementBean))
        fragments.add(EnclosureFragment.newInstance(contractAccessory = mTerminationAgreementBean?.attachmentsVOS))
        // The approval fragment is appended last, only when task details exist, so the other three
        // keep positions 0 to 2.
        if (getHasApprovePermission()){
            fragments.add(TerminationAgreementApprovalFragment.newInstance(terminationAgreementBean = mTerminationAgreementBean))
        }
        return fragments
    }

    override fun onRetry() {
        this.p?.getData(this.mParam)
    }

    override fun newP(): TerminationAgreementPresenter = TerminationAgreementPresenter(view = this)
}

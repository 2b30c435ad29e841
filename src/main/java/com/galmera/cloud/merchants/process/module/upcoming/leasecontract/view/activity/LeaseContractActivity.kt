/*
 * Shows the review screen for a lease contract process as a set of tabs. The presenter loads the
 * review data through getData. getSuccess then stores the result, fills the header and calls
 * initPager, which runs after the data is stored so that getFragments can read it. Five tabs
 * always show contract data and attachments. The approval tab is added only when the loaded data
 * has task details.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.LeaseOrderReviewBean
import com.galmera.cloud.merchants.entity.param.LeaseContractReviewParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.ContractBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.ContractOfferInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.ContractPerformanceBondInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.ContractPriceInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.EnclosureFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment.LeaseContractApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.LeaseContractPresenter

/**
 * *描述：租赁合同
 */
@Route(path = "/Process//lease_contract")
class LeaseContractActivity : BaseProcessReviewActivity<LeaseContractPresenter, LeaseOrderReviewBean>() {
    /**
     * This stays null until getSuccess runs, and until then getFragments passes null to every
     * fragment.
     */
    private var mLeaseContractDetailsData: LeaseOrderReviewBean? = null

    override fun getSuccess(data: LeaseOrderReviewBean) {
        showContent()
        mLeaseContractDetailsData = data
        // The name comes from the loaded process data first, then from mUpcomingDto, and is empty
        // if neither has one.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName ?: mUpcomingDto?.processName ?: ""
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        initPager()
    }

    /**
     * This is false while no data is loaded, and also when the task detail list is null or empty.
     */
    override fun getHasApprovePermission() = mLeaseContractDetailsData?.processAllTaskDetailsNew?.processTaskDetails.isNullOrEmpty().not()

    override fun getTabTitle(): Array<String> {
        // The titles follow the order of the fragments in getFragments. The sixth title has a page
        // only when the approval fragment is added.
        return arrayOf("基本信息", "价格信息", "履保金信息", "优惠信息", "附件信息", "审批信息")
    }

    override fun getFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        fragments.add(ContractBaseInfoFragment.newInstance(mLeaseContractDetailsData?.businessData))
        fragments.add(ContractPriceInfoFragment.newInstance(mLeaseContractDetailsData?.businessData))
        fragments.add(ContractPerformanceBondInfoFragment.newInstance(mLeaseContractDetailsData?.businessData))
        fragments.add(ContractOfferInfoFragment.newInstance(mLeaseContractDetailsData?.businessData))
        fragments.add(EnclosureFragment.newInstance(mLeaseContractDetailsData?.attachmentsVOS))
        if (getHasApprovePermission()) {
            // A missing contract id becomes 0 and a missing task id becomes an empty string.
            val leaseContractReviewParam = LeaseContractReviewParam(mLeaseContractDetailsData?.businessData?.id
                    ?: 0, mLeaseContractDetailsData?.processData?.taskId ?: "")
            fragments.add(LeaseContractApprovalFragment.newInstance(mLeaseContractDetailsData?.processAllTaskDetailsNew, leaseContractReviewParam))
        }
        return fragments
    }

    override fun requestData() {
        p?.getData(mParam)
    }

    /**
     * A retry sends the same request with the same mParam as the first load.
     */
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): LeaseContractPresenter = LeaseContractPresenter(this)
}

/*
 * Shows the detail and approval screen for a lease outgoing process. The presenter loads a
 * LeaseHoldBean, and getSuccess stores it in requestData before it computes the tab titles and
 * calls initPager. The titles in getTabTitle and the fragments in getFragments come from matching
 * branches on businessType and the to-do/done flag, so a change to one needs the same change in
 * the other. An approval tab and fragment are added only when the loaded data holds pending task
 * details.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.activity

import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.entity.param.LeaseHoldApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.presenter.LeaseHoldPresenter
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment.FinanceLeasePropertyFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment.FinancialEnergyFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment.FinancialRefundsFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment.LeaseHoldApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment.PropertyConfirmFragment
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

/**
 * @desc    : 租赁承包--出场流程
 */
@Route(path = "/Process//lease_contract_outgoing_process")
class LeaseHolderActivity : BaseProcessReviewActivity<LeaseHoldPresenter, LeaseHoldBean>() {

    /**
     * Stays null until getSuccess runs. Until then, any method that reads it takes its fallback
     * branch.
     */
    var requestData: LeaseHoldBean? = null

    /**
     * 动态计算TabTitle
     */
    override fun getTabTitle(): Array<String> {
        // Example: a businessType of CHECK3 gives 5 titles. An unmatched type gives 4 titles for a
        // done item, and 2 titles for a to-do item or when mUpcomingDto is null.
        return when (requestData?.processData?.businessType) {
            //金融能耗信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2 -> arrayOf("财务租金物业信息", "物业确认信息", "财务能耗信息", "审批信息")
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK3 -> arrayOf("财务租金物业信息", "物业确认信息", "财务能耗信息", "财务退款信息", "审批信息")
            else ->
                mUpcomingDto?.run {
                    if (completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
                        //如果是已办
                        return@run arrayOf("财务租金物业信息", "物业确认信息", "财务能耗信息", "财务退款信息")
                    }
                    //待办
                    return@run arrayOf("财务租金物业信息", "审批信息")
                }
                        ?: arrayOf("财务租金物业信息", "审批信息")
        }
    }

    /**
     * The list always starts with FinanceLeasePropertyFragment, then adds step fragments and
     * finally the approval fragment. The order has to line up with getTabTitle.
     */
    override fun getFragments(): MutableList<Fragment> {
        // completeFlag falls back to 0 when mUpcomingDto is null.
        val fragments: ArrayList<Fragment> = ArrayList()
        //基础信息
        fragments.add(FinanceLeasePropertyFragment.newInstance(requestData, requestData?.processData?.businessType, mUpcomingDto?.completeFlag
                ?: 0))
        // CHECK2 adds the property and energy fragments. CHECK3 adds both of those plus the refund
        // fragment. Each helper picks its data source from the done flag.
        when (requestData?.processData?.businessType) {
            //财务能耗信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2 -> {
                //物业确认信息
                addPropertyConfirmFragment(fragments)
                //财务能耗信息
                addFinancialEnergyFragment(fragments)
            }
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK3 -> {//财务退款信息
                //物业确认信息
                addPropertyConfirmFragment(fragments)
                //财务能耗信息
                addFinancialEnergyFragment(fragments)
                //财务退款信息
                addFinancialRefundsFragment(fragments)
            }
            else ->
                mUpcomingDto?.run {
                    // Done items get all three step fragments built from leaseOutgoingVO. To-do
                    // items add nothing here, so they keep only the base fragment.
                    if (completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
                        //如果是已办
                        //物业确认信息
                        fragments.add(PropertyConfirmFragment.newInstance(requestData?.leaseOutgoingVO))
                        //财务能耗信息
                        fragments.add(FinancialEnergyFragment.newInstance(requestData?.leaseOutgoingVO))
                        //财务退款信息
                        fragments.add(FinancialRefundsFragment.newInstance(requestData?.leaseOutgoingVO))

                    }
                }
        }

        // The approval fragment is appended last, and only when pending task details exist.
        if (getHasApprovePermission()) {
            val approvalParams = LeaseHoldApprovalParam()
            approvalParams.approveType = requestData?.processData?.businessType
            // When data is missing, the defaults are -1 for outgoingId and empty strings for
            // taskId and processId.
            approvalParams.outgoingId = requestData?.businessData?.id ?: -1L
            approvalParams.taskId = requestData?.processData?.taskId ?: ""
            approvalParams.processId = requestData?.processData?.processId ?: ""
            //最后一个菜单 "审批信息"
            fragments.add(LeaseHoldApprovalFragment.newInstance(requestData!!, approvalParams))
        }
        return fragments
    }

    /**
     * 添加物业确认信息
     */
    private fun addPropertyConfirmFragment(arrayList: ArrayList<Fragment>) {
        // Done items read the saved leaseOutgoingVO. To-do items, or a null mUpcomingDto, read the
        // live businessData.
        if (mUpcomingDto != null && mUpcomingDto?.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            //如果是已办
            arrayList.add(PropertyConfirmFragment.newInstance(requestData?.leaseOutgoingVO))
        } else {
            arrayList.add(PropertyConfirmFragment.newInstance(requestData?.businessData))
        }
    }

    /**
     *添加财务能耗信息
     */
    private fun addFinancialEnergyFragment(arrayList: ArrayList<Fragment>) {
        if (mUpcomingDto != null && mUpcomingDto?.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            //如果是已办
            arrayList.add(FinancialEnergyFragment.newInstance(requestData?.leaseOutgoingVO))
        } else {
            arrayList.add(FinancialEnergyFragment.newInstance(requestData?.businessData))
        }
    }

    /**
     *添加财务退款信息
     */
    private fun addFinancialRefundsFragment(arrayList: ArrayList<Fragment>) {
        if (mUpcomingDto != null && mUpcomingDto?.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            //如果是已办
            arrayList.add(FinancialRefundsFragment.newInstance(requestData?.leaseOutgoingVO))
        } else {
            //财务退款信息
            arrayList.add(FinancialRefundsFragment.newInstance(requestData?.businessData))
        }

    }

    /**
     * 动态判断 详情页是否需要显示审批相关UI
     * 1.存在待办任务则显示审批UI
     */
    override fun getHasApprovePermission(): Boolean {
        // True only when processTaskDetails is non-null and has at least one entry.
        return !(requestData?.processAllTaskDetailsNew?.processTaskDetails.isNullOrEmpty())
    }

    /**
     * 构建HeadView
     */
    override fun getSuccess(data: LeaseHoldBean) {//重写方法
        // requestData must be assigned before getTabTitle and initPager, since both read it.
        showContent()
        requestData = data
        //动态计算tabLayout的Title
        val tabTitle = getTabTitle()//动态获取
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        // Uses the loaded process name and falls back to the name in mUpcomingDto when the process
        // data or its name is null.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = if (data.processData != null && data.processData?.processName != null)
            data.processData?.processName else mUpcomingDto?.processName
        initPager()
        //判断显示tab布局
        if (tabTitle.size >= 3) findViewById<TabLayout>(R.id.mUpcomingDetailsTl)?.tabMode = TabLayout.MODE_SCROLLABLE
        // Example: a to-do item with no pending task details gets 2 titles and no approval
        // fragment, so the tab bar is hidden.
        if (tabTitle.size == 2 && !getHasApprovePermission()) {//只有两个tab并且没有审批权限
            findViewById<TabLayout>(R.id.mUpcomingDetailsTl)?.visibility = View.GONE
        }
    }

    /**
     * Binds the presenter to this activity as its GetContract view.
     */
    override fun newP(): LeaseHoldPresenter {
        return LeaseHoldPresenter(this@LeaseHolderActivity)
    }


    /**
     * Retrying repeats the original load with the same mParam as requestData.
     */
    override fun onRetry() {//重写方法
        p?.getData(mParam)
    }

    override fun requestData() {
        p?.getData(mParam)
    }

}

/*
 * Shows the review screen for a lease order and builds its tab pages from one loaded bean.
 * requestData and onRetry both ask the presenter for data with mParam. getSuccess stores the
 * returned bean, reveals the content and process name, and only then calls initPager, so page
 * building sees the loaded data. getFragments always makes four information pages from the bean's
 * businessData and adds an approval page only when getHasApprovePermission holds.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.LeaseOrderReviewBean
import com.galmera.cloud.merchants.entity.param.OrderApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.LeaseOrderReviewPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.OrderApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.OrderBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.OrderOfferInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.OrderPerformanceBondInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.OrderPriceInfoFragment

@Route(path = "/Process//lease_order")
class LeaseOrderReviewActivity : BaseProcessReviewActivity<LeaseOrderReviewPresenter,LeaseOrderReviewBean>(){

    /**
     * Stays null until getSuccess runs; every read below uses safe calls, so an earlier call to
     * getFragments yields four pages built with null business data and no approval page.
     */
    private var requestOrderData: LeaseOrderReviewBean? = null

    /**
     * Returns true only when the bean, its processAllTaskDetailsNew and a non-empty
     * processTaskDetails list all exist and taskCurrentNo is non-null; a process that has tasks
     * but no current task number gives false.
     */
    override fun getHasApprovePermission(): Boolean {
        if(requestOrderData!=null&&requestOrderData?.processAllTaskDetailsNew!=null&&!requestOrderData?.processAllTaskDetailsNew?.processTaskDetails.isNullOrEmpty()){
            val taskCurrentNo = if (requestOrderData!=null&&requestOrderData?.processAllTaskDetailsNew!=null){
                requestOrderData?.processAllTaskDetailsNew?.taskCurrentNo
            }else{
                null
            }

            taskCurrentNo?.let {
                return true
            }
        }
        return false
    }
    /**
     * Titles match the fragments by index, and the fifth title has a page only when approval
     * permission holds.
     */
    override fun getTabTitle(): Array<String> {
        return arrayOf(
            "基本信息","价格信息","履保金信息",
                "优惠信息","审批信息"
        )
    }

    override fun getFragments(): MutableList<Fragment> {
        val fragments : MutableList<Fragment>  = ArrayList()
        fragments.add(OrderBaseInfoFragment.newInstance(requestOrderData?.businessData))
        fragments.add(OrderPriceInfoFragment.newInstance(requestOrderData?.businessData))
        fragments.add(OrderPerformanceBondInfoFragment.newInstance(requestOrderData?.businessData))
        fragments.add(OrderOfferInfoFragment.newInstance(requestOrderData?.businessData))

        // Missing values get defaults in the approval param: a missing processId or taskId becomes
        // an empty string, and a missing business id becomes -1L.
        if (getHasApprovePermission()){
            val orderParam = OrderApprovalParam()
            val processId = requestOrderData?.processData?.processId?:""
            orderParam.processId = processId
            orderParam.id = requestOrderData?.businessData?.id?:-1L
            orderParam.taskId = requestOrderData?.processData?.taskId?:""
            fragments.add(OrderApprovalFragment.newInstance(requestOrderData?.processAllTaskDetailsNew,orderParam))
        }
        return fragments
    }

    override fun getSuccess(data: LeaseOrderReviewBean) {

        showContent()
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE

        // Stored before initPager so the pages are built from this response rather than from null.
        requestOrderData = data


        // Prefers the process name from the response and falls back to the one in mUpcomingDto.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName?:mUpcomingDto?.processName

        initPager()
    }

    override fun requestData() {
        p?.getData(mParam)
    }

    /**
     * Repeats exactly the request made by requestData, with the same mParam.
     */
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): LeaseOrderReviewPresenter {
        return LeaseOrderReviewPresenter(this)
    }

}

/*
 * Shows the review screen for a lease contract entry. It requests a CustomEntryBean through
 * CustomEntryPresenter, keeps it, and then builds the tab pages from it. For finished items, the
 * tabs read the contract and enter data. Otherwise they read businessData. An approval tab and its
 * submit parameters are added only when the response lists task details.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.CustomEntryBean
import com.galmera.cloud.merchants.entity.param.CustomEntryApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.presenter.CustomEntryPresenter
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment.CustomEntryApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment.CustomEntryBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment.CustomEntryFinanceFragment
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

@Route(path = "/Process//lease_contract_enter_process")
class CustomEntryActivity : BaseProcessReviewActivity<CustomEntryPresenter, CustomEntryBean>() {

    /**
     * Holds the latest details response; getFragments and getHasApprovePermission read it, and
     * stay empty or false until it is set.
     */
    var requestData: CustomEntryBean? = null

    override fun getSuccess(data: CustomEntryBean) {
        showContent()
        // Must be stored before initPager, because building the pages reads requestData.
        requestData = data
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        // Falls back to the name from mUpcomingDto when the response carries no process name.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName ?: mUpcomingDto?.processName
        initPager()
    }

    /**
     * Approval is allowed only when processTaskDetails exists and is non-empty; a null response,
     * null details or an empty list all give false.
     */
    override fun getHasApprovePermission(): Boolean {
        requestData?.let {
            return it.processAllTaskDetailsNew?.processTaskDetails?.run {
                return@run isNotEmpty()
            } == true
        }
        return false
    }

    override fun getTabTitle(): Array<String> {
        // The three titles are basic info, finance confirmation and approval info; the third pairs
        // with the approval fragment added only when permission is granted.
        return arrayOf("基本信息", "财务确认", "审批信息")
    }

    override fun getFragments(): MutableList<Fragment> {
        val fm = mutableListOf<Fragment>()
        // Only PROCESS_HAVE_DONE switches to contract and enter data; any other flag uses
        // businessData for both pages.
        if (mUpcomingDto?.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            fm.add(CustomEntryBaseInfoFragment.newInstance(requestData?.contract))
            fm.add(CustomEntryFinanceFragment.newInstance(requestData?.enter))
        }else {
            fm.add(CustomEntryBaseInfoFragment.newInstance(requestData?.businessData))
            fm.add(CustomEntryFinanceFragment.newInstance(requestData?.businessData))
        }
        if (getHasApprovePermission()) {
            val orderParam = CustomEntryApprovalParam()
            orderParam.approveType = requestData?.processData?.businessType
            // Missing ids fall back to -1 and empty strings, and missing flags fall back to 0, so
            // the parameter object never holds null for these fields.
            orderParam.enterId = requestData?.businessData?.id ?: -1
            orderParam.taskId = requestData?.processData?.taskId ?: ""
            orderParam.processId = requestData?.processData?.processId ?: ""
            orderParam.meterVos = null
            orderParam.markMeterFlag = requestData?.businessData?.markMeterFlag ?: 0
            orderParam.handKeyFlag = requestData?.businessData?.handKeyFlag ?: 0
            orderParam.paperDataFlag = requestData?.businessData?.paperDataFlag ?: 0
            fm.add(CustomEntryApprovalFragment.newInstance(requestData?.processAllTaskDetailsNew, orderParam))
        }
        return fm
    }

    override fun requestData() {
        // Both the first load and a retry send the same mParam through the presenter, whose result
        // arrives in getSuccess.
        p?.getData(mParam)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP() = CustomEntryPresenter(this)
}

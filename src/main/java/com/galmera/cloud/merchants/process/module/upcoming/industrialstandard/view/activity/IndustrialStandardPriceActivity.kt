/*
 * Shows an industrial-standard price to-do. The presenter loads the detail bean, and getSuccess
 * stores it, reveals the process header and builds the pager. Tab titles and fragments both branch
 * on rawData.status, and the approval tab is added only when the bean carries process task
 * details. The initial load and a retry both make the same presenter call with mParam.
 */
package com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.activity

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.process.entity.bean.IndusStandardPriceBean
import com.galmera.cloud.merchants.process.entity.param.IndusStandardApprovalParam
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.presenter.IndustrialStandardPricePresenter
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.fragment.IndustrialStandardApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.fragment.IndustrialStandardBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.view.fragment.IndustrialStandardEditFragment

class IndustrialStandardPriceActivity : BaseProcessReviewActivity<IndustrialStandardPricePresenter, IndusStandardPriceBean>() {

    /**
     * Stays null until the first successful load. getTabTitle, getFragments and
     * getHasApprovePermission all read it and fall back to their defaults while it is null.
     */
    var requestData: IndusStandardPriceBean? = null

    override fun getSuccess(data: IndusStandardPriceBean) {
        showContent()
        // Stored before the permission check and initPager, because those read requestData rather
        // than the data argument.
        requestData = data

        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        // Falls back to the upcoming item's name when the response has no process data or no
        // process name.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName ?: mUpcomingDto?.processName

        // Without approval permission the tab strip is hidden, so only the info pages remain.
        if (!getHasApprovePermission()) findViewById<TabLayout>(R.id.mUpcomingDetailsTl).visibility = View.GONE

        initPager()
    }

    // status 5 shows the data before and after editing
    override fun getTabTitle(): Array<String> =
            if (requestData?.rawData?.status == 5) arrayOf("编辑信息前", "编辑信息后", "审批信息")
            else arrayOf("在执行价格标准详情", "审批信息")

    override fun getFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        // For status 5 the same bean is passed twice, with 1 and 2 in the same order as the
        // before-edit and after-edit titles.
        if (requestData?.rawData?.status == 5) {
            fragments.add(IndustrialStandardEditFragment.newInstance(requestData, 1))
            fragments.add(IndustrialStandardEditFragment.newInstance(requestData, 2))
        } else {
            fragments.add(IndustrialStandardBaseInfoFragment.newInstance(requestData?.rawData))
        }

        if (getHasApprovePermission()) {
            val orderParam = IndusStandardApprovalParam()
            // Missing ids become -1 and empty strings, so the approval param still gets values
            // when rawData or processData is absent.
            orderParam.roomPriceId = requestData?.rawData?.id ?: -1
            orderParam.taskId = requestData?.processData?.taskId ?: ""
            orderParam.processId = requestData?.processData?.processId ?: ""
            fragments.add(IndustrialStandardApprovalFragment.newInstance(requestData?.processAllTaskDetailsNew, orderParam))
        }
        return fragments
    }

    override fun requestData() {
        p?.getData(mParam)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): IndustrialStandardPricePresenter = IndustrialStandardPricePresenter(this)

    override fun getHasApprovePermission(): Boolean {
        // True only when processTaskDetails is present and non-empty. Any null along the chain
        // gives false.
        return requestData?.processAllTaskDetailsNew?.processTaskDetails?.isNotEmpty() ?: false
    }
}

/*
 * Shows a power-outage notice that is under review. The presenter `p` loads a
 * PowerFailureNoticeBean for `mParam`. `getSuccess` stores it in `requestData`, fills the title
 * views, then calls `initPager`. `getTabTitle`, `getFragments` and `getHasApprovePermission` all
 * read `requestData`, so until it is stored there are only the two info pages and no approval
 * page.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.PowerFailureNoticeBean
import com.galmera.cloud.merchants.entity.param.PowerApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.presenter.PowerFailureNoticePresenter
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment.PowerApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment.PowerArrearsFragment
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment.PowerFailBaseInfoFragment

/**
 * ================================================
 * 描    述：断电通知单
 * ================================================
 */
@Route(path = "/Process//process_power_outage_notice")
class PowerFailureNoticeActivity :
        BaseProcessReviewActivity<PowerFailureNoticePresenter, PowerFailureNoticeBean>() {

    var requestData: PowerFailureNoticeBean? = null
    override fun getSuccess(data: PowerFailureNoticeBean) {
        showContent()
        // This must be set before `initPager`, because `getFragments` and the permission check
        // both read `requestData`.
        requestData = data
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        // Falls back to the upcoming item's process name when `processData` or its `processName`
        // is null.
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName ?: mUpcomingDto?.processName
        initPager()
    }

    override fun getHasApprovePermission(): Boolean {
        // Any null link in the chain, or an empty task list, yields false, so the approval page is
        // left out.
        return requestData?.processAllTaskDetailsNew?.processTaskDetails?.isNotEmpty() ?: false
    }

    override fun getTabTitle(): Array<String> {
        // Titles follow the order in which `getFragments` adds its pages.
        return arrayOf("基本信息", "每期欠款明细", "审批信息")
    }

    override fun getFragments(): List<Fragment> {
        val fragments = arrayListOf<Fragment>()
        fragments.add(PowerFailBaseInfoFragment.newInstance(requestData?.noticeRecord))
        fragments.add(PowerArrearsFragment.newInstance(requestData?.noticeRecord))
        // The approval page gets a PowerApprovalParam built from the loaded notice.
        if (getHasApprovePermission()) {
            val orderParam = PowerApprovalParam()
            // A missing id becomes -1 and a missing task id becomes an empty string, so the param
            // fields are never null.
            orderParam.noticeId = requestData?.currExt?.id ?: -1
            orderParam.taskId = requestData?.processData?.taskId ?: ""
            orderParam.projectId = requestData?.noticeRecord?.projectId ?: -1
            orderParam.applyReason = requestData?.noticeRecord?.applyReason
            orderParam.plainTime = requestData?.noticeRecord?.applypowerExecuteTime
            fragments.add(PowerApprovalFragment.newInstance(requestData?.processAllTaskDetailsNew, orderParam))
        }
        return fragments
    }

    override fun requestData() {
        // Same request as `onRetry`, so a retry simply reloads with the same `mParam`.
        p?.getData(mParam)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): PowerFailureNoticePresenter {
        return PowerFailureNoticePresenter(this)
    }
}

/*
 * Shows a business-name change as tabs: the record before the change, the record after it, and an
 * approval tab when the loaded data holds task details. Data is requested through
 * BusinessNameChangePresenter with mParam. On success the bean is stored and the pager is built
 * from it. The process name falls back from the loaded process data to the upcoming item, then to
 * an empty string.
 */
package com.galmera.cloud.merchants.process.module.upcoming.business.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.BusinessNameChangeBean
import com.galmera.cloud.merchants.entity.param.BusinessApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.business.presenter.BusinessNameChangePresenter
import com.galmera.cloud.merchants.process.module.upcoming.business.view.fragment.BusinessApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.business.view.fragment.BusinessBaseInfoFragment

/**
 * @Description: 商户事项变更流程 - 企业工商名称变更
 */
@Route(path = "/Process//process_business_name_change")
class BusinessNameChangeActivity :
    BaseProcessReviewActivity<BusinessNameChangePresenter, BusinessNameChangeBean>() {

    /**
     * Stays null until getSuccess runs. Fragments built before then get a null alteration and no
     * approval tab.
     */
    private var mBusinessNameChangeBean: BusinessNameChangeBean? = null

    override fun getTabTitle(): Array<String> {
        return arrayOf("信息变更前", "信息变更后", "审批信息")
    }

    override fun getFragments(): List<Fragment> {
        return mutableListOf<Fragment>().apply {
            // Both fragments get the same alteration. The 1 and 2 arguments match the first and
            // second tab titles.
            add(
                BusinessBaseInfoFragment.newInstance(
                    mBusinessNameChangeBean?.alteration, 1
                )
            )
            add(
                BusinessBaseInfoFragment.newInstance(
                    mBusinessNameChangeBean?.alteration, 2
                )
            )
            // When process data is missing, the approval parameter gets an empty taskId and zero
            // project and alteration ids instead of null.
            if (getHasApprovePermission()) {
                val param = BusinessApprovalParam()
                param.taskId = mBusinessNameChangeBean?.processData?.taskId ?: ""
                param.projectId = mBusinessNameChangeBean?.processData?.projectId ?: 0
                param.alterationId = mBusinessNameChangeBean?.alteration?.id ?: 0
                add(
                    BusinessApprovalFragment.newInstance(
                        mBusinessNameChangeBean?.processAllTaskDetailsNew,
                        param
                    )
                )
            }
        }
    }

    override fun newP(): BusinessNameChangePresenter {
        return BusinessNameChangePresenter(this)
    }

    /**
     * Returns true only when the loaded bean has at least one process task detail. Before data
     * loads it returns false.
     */
    override fun getHasApprovePermission()
            = mBusinessNameChangeBean?.processAllTaskDetailsNew?.processTaskDetails?.isNotEmpty() ?: false

    override fun requestData() {
        p?.getData(mParam)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun getSuccess(data: BusinessNameChangeBean) {
        showContent()
        mBusinessNameChangeBean = data

        // Runs after the bean is stored, so getFragments and the permission check read the loaded
        // data.
        initPager()
        findViewById<TextView>(R.id.mProcessNameTV)?.text =
            data.processData?.processName ?: mUpcomingDto?.processName ?: ""
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
    }
}

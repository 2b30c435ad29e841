/*
 * Loads a HouseAddDeleteBean through HouseAddDeletePresenter using mParam, and getSuccess stores
 * it in requestData before building the pager. getFragments and getHasApprovePermission both read
 * requestData, so they only give full results after it is set. The approval tab is added only when
 * processTaskDetails is non-empty.
 */
package com.galmera.cloud.merchants.process.module.upcoming.house.view.activity

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.process.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.process.entity.param.HouseApprovalParam
import com.galmera.cloud.merchants.process.module.upcoming.house.presenter.HouseAddDeletePresenter
import com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment.HouseApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment.HouseBaseInfoFragment
import com.galmera.cloud.merchants.process.module.upcoming.house.view.fragment.HouseUpdateBeforeFragment

class HouseAddDeleteActivity : BaseProcessReviewActivity<HouseAddDeletePresenter,
    HouseAddDeleteBean>() {

    var requestData: HouseAddDeleteBean? = null

    override fun newP() = HouseAddDeletePresenter(this)
    override fun getTabTitle(): Array<String> {
        // These three titles pair by position with getFragments, which holds only two fragments
        // when there is no approve permission.
        return arrayOf("基本信息", "异动前后房源",  "审批信息")
    }

    override fun getFragments(): MutableList<Fragment> {
        val result = mutableListOf<Fragment>()
        result.add(HouseBaseInfoFragment.newInstance(requestData))
        result.add(HouseUpdateBeforeFragment.newInstance(requestData))
        if (getHasApprovePermission()) {
            val param = HouseApprovalParam().apply {
                // This uses the first room's changeId, or -1 when rooms or that changeId is null,
                // and taskId falls back to an empty string.
                changeId = requestData?.rooms?.get(0)?.changeId ?: -1
                taskId = requestData?.processData?.taskId ?: ""
            }
            result.add(HouseApprovalFragment.newInstance(requestData?.processAllTaskDetailsNew, param))
        }
        return result
    }

    override fun getSuccess(data: HouseAddDeleteBean) {
        showContent()
        // This must be set before initPager, because the fragments and the permission check read
        // it.
        requestData = data
        if (data.rooms.isNullOrEmpty()) {
            showEmpty()
            setEmptyText("当前无法查询到单元信息")
        } else {
            initPager()
            findViewById<TextView>(R.id.mProcessNameTV)?.text =
                data.processData?.processName ?: mUpcomingDto?.processName
            findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        }
    }

    override fun getHasApprovePermission(): Boolean {
        // This is true only when processTaskDetails has at least one entry, and a null requestData
        // gives false.
        return !(requestData?.processAllTaskDetailsNew?.processTaskDetails.isNullOrEmpty())
    }

    override fun requestData() {
        p?.getData(mParam)
    }

    override fun onRetry() {
        // A retry repeats the first request with the same mParam.
        p?.getData(mParam)
    }

}

/*
 * Shows a house edit process's details and, when approval tasks exist, an approval page. The
 * presenter loads a HouseEditBean with mParam. getSuccess stores it in requestData and only then
 * builds the pager, so getFragments and getHasApprovePermission read the loaded data. The two edit
 * pages come from HouseEditFragment. The approval page gets the task details plus a parameter
 * carrying the room and task ids.
 */
package com.galmera.cloud.merchants.process.module.upcoming.houseedit.view.activity

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.HouseEditBean
import com.galmera.cloud.merchants.entity.param.HouseEditApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.houseedit.presenter.HouseEditPresenter
import com.galmera.cloud.merchants.process.module.upcoming.houseedit.view.fragment.HouseEditApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.houseedit.view.fragment.HouseEditFragment

@Route(path = "/Process//housing_edit_process")
class HouseEditActivity : BaseProcessReviewActivity<HouseEditPresenter,
        HouseEditBean>() {

    /**
     * 请求到的数据
     */
    var requestData: HouseEditBean? = null

    /**
     * Order matters here. requestData is assigned before initPager because both the fragment list
     * and the permission check are built from it. The process name falls back to mUpcomingDto when
     * the response has none.
     */
    override fun getSuccess(data: HouseEditBean) {
        showContent()
        requestData = data
        findViewById<TextView>(R.id.mViewTheProcessTV)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.mProcessNameTV)?.text = data.processData?.processName ?: mUpcomingDto?.processName
        initPager()
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun getTabTitle(): Array<String> {
        return arrayOf("编辑信息前", "编辑信息后", "审批信息")
    }

    /**
     * There are always two edit pages, which differ only in the second argument. A third approval
     * page is added only when getHasApprovePermission is true.
     */
    override fun getFragments(): MutableList<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(HouseEditFragment.newInstance(requestData, 1))
        fragments.add(HouseEditFragment.newInstance(requestData, 2))

        if (getHasApprovePermission()) {
            val orderParam = HouseEditApprovalParam()
            // A missing before-edit room gives a roomId of -1.
            orderParam.roomId = requestData?.beforeRoom?.id ?: -1
            orderParam.taskId = requestData?.processData?.taskId ?: ""
            fragments.add(
                HouseEditApprovalFragment.newInstance(
                    requestData?.processAllTaskDetailsNew,
                    orderParam
                )
            )
        }
        return fragments
    }

    override fun requestData() {
        p?.getData(mParam)
    }

    override fun newP(): HouseEditPresenter {
        return HouseEditPresenter(this as GetContract.View<HouseEditBean>)
    }

    /**
     * True only when the task detail list exists and has at least one entry. A null at any level,
     * for example before data has loaded, gives false.
     */
    override fun getHasApprovePermission(): Boolean {
        return requestData?.processAllTaskDetailsNew?.processTaskDetails?.let { it.isNotEmpty() }
            ?: false
    }
}

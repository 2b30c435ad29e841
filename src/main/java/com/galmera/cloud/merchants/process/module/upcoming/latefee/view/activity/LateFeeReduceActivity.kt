package com.galmera.cloud.merchants.process.module.upcoming.latefee.view.activity

import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.merchants.base.BaseProcessReviewActivity
import com.galmera.cloud.merchants.entity.bean.LateFeeReduceBean
import com.galmera.cloud.merchants.entity.param.LateFeeApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.latefee.presenter.LateFeeReducePresenter
import com.galmera.cloud.merchants.process.module.upcoming.latefee.view.fragment.LateFeeApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.latefee.view.fragment.LateFeeBaseInfoFragment

@Route(path = "/Process//process_late_fee_deduction")
class LateFeeReduceActivity : BaseProcessReviewActivity<LateFeeReducePresenter, LateFeeReduceBean>() {

	var requestData:LateFeeReduceBean? = null

	override fun getSuccess(data: LateFeeReduceBean) {
		showContent()
		requestData = data
		findViewById<TextView>(R.id.mViewTheProcessTV)?.run { visibility = View.VISIBLE }
		findViewById<TextView>(R.id.mProcessNameTV)?.run { text = data.processData?.processName ?: mUpcomingDto?.processName }
		if (!getHasApprovePermission()) {
			findViewById<TabLayout>(R.id.mUpcomingDetailsTl).visibility = View.GONE
		}
		initPager()
	}

	override fun getHasApprovePermission(): Boolean {
		val processTaskDetails = requestData?.processAllTaskDetailsNew?.processTaskDetails
		return processTaskDetails != null && processTaskDetails.isNotEmpty()
	}

	override fun getTabTitle(): Array<String> {
		return arrayOf("基本信息", "审批信息")
	}

	override fun getFragments(): MutableList<Fragment> {
		val fragments = arrayListOf<Fragment>()
		fragments.add(LateFeeBaseInfoFragment.newInstance(requestData?.resultData))
		if (getHasApprovePermission()) {
			val orderParam = LateFeeApprovalParam()
			orderParam.reduceId = requestData?.resultData?.businessData?.lateChargesReduce?.id ?: -1L
			orderParam.taskId = requestData?.processData?.taskId ?: ""
			fragments.add(LateFeeApprovalFragment.newInstance(requestData?.processAllTaskDetailsNew, orderParam))
		}
		return fragments
	}

	override fun requestData() {
		p?.getData(mParam)
	}

	override fun onRetry() {
		p?.getData(mParam)
	}

	override fun newP(): LateFeeReducePresenter {
		return LateFeeReducePresenter(this)
	}
}

package com.galmera.cloud.merchants.process.module.upcoming.latefee.view.fragment

import android.os.Bundle

import com.galmera.cloud.merchants.entity.param.LateFeeApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.latefee.presenter.LateFeeApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

class LateFeeApprovalFragment : BaseApprovalFragment<LateFeeApprovalPresenter>() {

	companion object {
		fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?, orderApproval: LateFeeApprovalParam): LateFeeApprovalFragment {
			val args = Bundle()
			args.putSerializable("intent_data_key", requestOrderData)
			args.putSerializable("intent_data_key2", orderApproval)
			val fragment = LateFeeApprovalFragment()
			fragment.arguments = args
			return fragment
		}
	}

	private val mOrderParam:LateFeeApprovalParam by lazy {arguments?.getSerializable("intent_data_key2") as LateFeeApprovalParam}

	override fun newP(): LateFeeApprovalPresenter {
		return LateFeeApprovalPresenter(this)
	}

	override fun onRefuseClick(comment: String, approveFlag: Int) {
		mOrderParam.approveFlag = approveFlag
		mOrderParam.requestType = 0
		mOrderParam.approveComment = comment
		p?.postData(mOrderParam)
	}

	override fun onAgreeClick(comment: String, approveFlag: Int) {
		mOrderParam.approveFlag = approveFlag
		mOrderParam.requestType = 0
		mOrderParam.approveComment = comment
		p?.postData(mOrderParam)
	}

	override fun onResetProcessClick() {
		mOrderParam.requestType = 1
		p?.postData(mOrderParam)
	}

}

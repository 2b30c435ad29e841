package com.galmera.cloud.merchants.process.module.upcoming.latefee.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.entity.process.LateFeeResultDataVO
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class LateFeeBaseInfoFragment : TDBaseFragment() {

	companion object {
		fun newInstance(resultData: LateFeeResultDataVO?): LateFeeBaseInfoFragment {
			val args = Bundle()
			args.putSerializable("intent_data_key", resultData)
			val fragment = LateFeeBaseInfoFragment()
			fragment.arguments = args
			return fragment
		}
	}
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_late_fee_base_info, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setCreate(true)
		super.onViewCreated(view, savedInstanceState)
		initData()
	}

	private fun initData() {
		val lateFeeVo = arguments?.getSerializable("intent_data_key") as? LateFeeResultDataVO
		(view!!.findViewById<View>(R.id.mProjectNamePV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.dueChargesBusinessData?.projectName)
		}
		(view!!.findViewById<View>(R.id.mCustomNamePV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.businessData?.customerName)
		}
		(view!!.findViewById<View>(R.id.mRentTotalPV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.businessData?.receivableAmount?.toRMB())
		}
		(view!!.findViewById<View>(R.id.mLateFeePV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.businessData?.lateFeeAmount?.toRMB())
		}
		(view!!.findViewById<View>(R.id.mFreeLateFeePV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.businessData?.lateChargesReduce?.reduceAmount?.toRMB())
		}
		(view!!.findViewById<View>(R.id.mBelongHousePV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.dueChargesBusinessData?.buildingName)
		}
		(view!!.findViewById<View>(R.id.mAreaPV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.dueChargesBusinessData?.leaseArea)
		}
		(view!!.findViewById<View>(R.id.mApplyReasonTV) as? TextView)?.run {
			text = lateFeeVo?.businessData?.lateChargesReduce?.reduceReason
		}
		(view!!.findViewById<View>(R.id.mApplyPersonPV) as? ProcessUpcomingDetailsItemView)?.run {
			setRightContentText(lateFeeVo?.dueChargesBusinessData?.processorName)
		}
	}
}

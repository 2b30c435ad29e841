package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import kotlinx.android.synthetic.main.fragment_order_performance_bond_info_process.*

/**
 * 功能描述：合同详情-履约保证金信息
 */
class OrderPerformanceBondInfoFragment : TDBaseFragment() {

    companion object {

        fun newInstance(requestOrderData: LeaseOrderInfoBean?): OrderPerformanceBondInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            val fragment = OrderPerformanceBondInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_performance_bond_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        val requestOrderData:LeaseOrderInfoBean? = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean
        //是全部月租金还是日租金
        val rentChargeType = requestOrderData?.rentChargeType
        // Only rentChargeType 1 selects the per-day title. A null bean or any other value gives
        // the monthly title.
        val title = if (rentChargeType != 1) "履约保证金标准(月)" else "履约保证金标准(天)"
        mOnePricePV?.setLeftTitleText(title)
//履约保证金数额
        mTwoPricePV?.setRightContentText(requestOrderData?.orderCost?.consultEarnestPrice?.toRMB())
//履约保证金标准
        mOnePricePV?.setRightContentText(requestOrderData?.orderCost?.earnestRentPeriod?.toString())
//履约保证金金额
        mThreePricePV?.setRightContentText(requestOrderData?.orderCost?.consultEarnestPrice?.toRMB())
    }
}

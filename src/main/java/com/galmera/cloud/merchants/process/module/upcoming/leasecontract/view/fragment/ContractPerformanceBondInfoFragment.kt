/*
 * Shows the performance bond part of a lease order: the bond standard, its reference price and its
 * total. The LeaseOrderInfoBean travels through the fragment arguments written by newInstance.
 * initData reads it after onViewCreated calls the base class. Every value is read through safe
 * calls, so an absent bean leaves the rows given null.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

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
 * description： 履约保证金信息
 */
@Suppress("NAME_SHADOWING")
class ContractPerformanceBondInfoFragment : TDBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_performance_bond_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        val temp = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean

        mOnePricePV?.setRightContentText(temp?.contractCost?.earnestRentPeriod?.toString())
        // A rentChargeType of 1 selects the per-day title; any other value, null included, selects
        // the per-month one.
        val taskTypeString = if (temp?.rentChargeType == 1) "履约保证金标准(天)" else "履约保证金标准(月)"
        mOnePricePV?.setLeftTitleText(taskTypeString)

        // toRMB runs only on a non-null price; otherwise null is passed to the row.
        mTwoPricePV?.setRightContentText(temp?.contractCost?.consultEarnestPrice?.run {
            toRMB()
        })
        mThreePricePV?.setRightContentText(temp?.contractCost?.earnestTotalPrice?.run {
            toRMB()
        })
    }

    companion object {
        fun newInstance(requestOrderData: LeaseOrderInfoBean?): ContractPerformanceBondInfoFragment {
            val args = Bundle().apply { putSerializable("intent_data_key", requestOrderData) }
            return ContractPerformanceBondInfoFragment().apply { arguments = args }
        }
    }
}

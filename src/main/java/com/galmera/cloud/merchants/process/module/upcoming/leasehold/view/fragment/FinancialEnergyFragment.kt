/*
 * Shows a read-only summary of a lease-hold case: utility, rent and property arrears, the amounts
 * received, the supplement and refund amounts, and the settlement state. newInstance stores the
 * LeaseHoldBusinessData in the argument bundle under "intent_data_key". onCreateView inflates
 * fragment_financial_energy, and onViewCreated then calls initData. initData reads the same key
 * back and writes one text into each ProcessUpcomingDetailsItemView row. The key string must match
 * in both places, or initData finds no data and every row falls back to its default.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.entity.vo.LeaseHoldBusinessData
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class FinancialEnergyFragment : TDBaseFragment() {

    companion object {
        /**
         * A null resultData is stored as is. initData's safe cast then yields null, so every
         * amount row shows "0.00" and both flag rows show "否".
         */
        fun newInstance(resultData: LeaseHoldBusinessData?): FinancialEnergyFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", resultData)
            val fragment = FinancialEnergyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_financial_energy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before the super call, so it is already true while the base class's
        // onViewCreated runs.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        // This runs after inflation, so view is non-null here. The view!! calls in initData depend
        // on this order and would throw if initData ran before onCreateView.
        initData()
    }

    private fun initData() {
        // Missing data still fills every row with its default value
        val businessData = arguments?.getSerializable("intent_data_key") as? LeaseHoldBusinessData
        // findViewById returns null if the layout lacks this id. ?.also then skips the row instead
        // of failing.
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsPowerPV)?.also {
            it.setRightContentText(businessData?.powerRateDebtFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsWaterPV)?.also {
            it.setRightContentText(businessData?.waterRateDebtFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsRentPV)?.also {
            it.setRightContentText(businessData?.unpaidRentalTotal?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mPropertyTotalPV)?.also {
            it.setRightContentText(businessData?.unpaidPropertyTotal?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyPowerPV)?.also {
            it.setRightContentText(businessData?.receivablePowerRateFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyWaterPV)?.also {
            it.setRightContentText(businessData?.receivableWaterRateFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyRentPV)?.also {
            it.setRightContentText(businessData?.realRentFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyPropertyTotalPV)?.also {
            it.setRightContentText(businessData?.realPropertyFee?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsRecoverPV)?.also {
            // Only a flag equal to 1 shows "是". A flag of 0, any other number, or null flag or
            // data shows "否".
            it.setRightContentText(if (businessData?.decorationRenewFlag == 1) "是" else "否")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAmountPaymentPV)?.also {
            it.setRightContentText(businessData?.supplementAmount?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mReturnPricePV)?.also {
            it.setRightContentText(businessData?.refundAmount?.toRMB() ?: "0.00")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsFinishPV)?.also {
            it.setRightContentText(if (businessData?.settleFlag == 1) "是" else "否")
        }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mBeforePricePV)?.also {
            it.setRightContentText(businessData?.surplus?.toRMB() ?: "0.00")
        }
    }

}

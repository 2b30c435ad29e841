/*
 * Shows the refund side of a lease-hold case: the refund amounts, account balance, settlement
 * state, and the payee's account name and bank. It uses the same "intent_data_key" bundle key and
 * the same onViewCreated-then-initData order as FinancialEnergyFragment, but inflates
 * fragment_financial_refunds.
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

class FinancialRefundsFragment : TDBaseFragment() {

    companion object {
        /**
         * resultData may be null. The bundle then holds null under the key, and each amount row
         * falls back to "0.00" in initData.
         */
        fun newInstance(resultData: LeaseHoldBusinessData?): FinancialRefundsFragment {
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", resultData)
            val fragment = FinancialRefundsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_financial_refunds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        // initData needs the inflated view, so it has to run here and not earlier, such as in
        // onCreate.
        initData()
    }

    private fun initData() {
        // Missing data still fills every row with its default value
        val businessData = arguments?.getSerializable("intent_data_key") as? LeaseHoldBusinessData
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRefundsTotalPV)
            ?.also {
                // The amount is formatted with toRMB. If either the data or the field is null, the
                // text is "0.00"; for example, a null refundAmount shows "0.00".
                it.setRightContentText(businessData?.refundAmount?.toRMB() ?: "0.00")
            }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mInsurancePV)
            ?.also {
                it.setRightContentText(businessData?.refundAmount?.toRMB() ?: "0.00")
            }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAccountBalancePV)
            ?.also {
                it.setRightContentText(businessData?.accountBalance?.toRMB() ?: "0.00")
            }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsFinishPV)
            ?.also {
                // Shows "是" only when settleFlag is exactly 1. Null data or any other value counts
                // as not settled and shows "否".
                it.setRightContentText(if (businessData?.settleFlag == 1) "是" else "否")
            }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAccountNamePV)
            ?.also {
                // Unlike the amount rows, no fallback is given, so a null accountName is passed
                // straight to setRightContentText.
                it.setRightContentText(businessData?.accountName)
            }
        view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAccountBankPV)
            ?.also {
                it.setRightContentText(businessData?.openingBank)
            }
    }
}

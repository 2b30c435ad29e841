/*
 * Shows a lease's deposit, outstanding amounts and received amounts, read from a serializable
 * lease bean. newInstance packs the bean, a business type and a completion flag into the
 * arguments, and onViewCreated runs initData once the view exists. The completion flag picks the
 * data source for each section: a done process reads the bean's vo and leaseOutgoingVO, and any
 * other reads its businessData. An amount that is missing at any level shows as "0.00".
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class FinanceLeasePropertyFragment : TDBaseFragment() {
    companion object {
        /**
         * The three argument keys must match the ones initData reads. putSerializable needs a
         * Serializable bean, and a null bean is stored as null.
         */
        fun newInstance(resultData: LeaseHoldBean?, businessType: String?, completeFlag: Int) = FinanceLeasePropertyFragment().apply {
            arguments = Bundle().apply {
                putSerializable("intent_data_key", resultData)
                putString("intent_data_key2", businessType)
                putInt("intent_data_key3", completeFlag)
            }
        }
    }

    /**
     * Inflates without attaching (false), because the fragment framework adds the returned view to
     * the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_finance_lease_property, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setCreate is called before the base onViewCreated, and initData runs last so the base
        // setup is done before any rows are filled.
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // The safe cast gives null if the bean is absent or of another type; every row then falls
        // through to "0.00".
        val resultData = arguments?.getSerializable("intent_data_key") as? LeaseHoldBean
        val data = resultData?.businessData
        val BusinessType = arguments?.getString("intent_data_key2")
        // getInt returns 0 for a missing key, and completeFlag is null only without arguments;
        // neither value equals PROCESS_HAVE_DONE, so both lead to the businessData branches.
        val completeFlag = arguments?.getInt("intent_data_key3")
        // Making the ViewStub visible inflates its layout, and the deposit rows exist only after
        // that. Before inflation the findViewById calls below return null and ?. skips them. Once
        // inflated, the stub is replaced in the hierarchy, so a later lookup of it also returns
        // null instead of failing.
        if (completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            view!!.findViewById<ViewStub>(R.id.mFinancePropertyStub)?.visibility = View.VISIBLE
            //---------保证金信息-------------
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mInsuranceRentPV)?.setRightContentText(resultData?.vo?.rentConsultEarnestPrice?.toRMB() ?: "0.00")
            // A flag of 1 shows "是" (yes); any other value, null included, shows "否" (no).
            val integer = resultData?.vo?.rentEarnestDeductionFlag
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsInsurancePV)?.setRightContentText(
                    if (integer == 1) {
                        "是"
                    } else {
                        "否"
                    }
            )
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mDeductionInsurancePV)?.setRightContentText(resultData?.vo?.rentEarnestDeductionAmount?.toRMB() ?: "0.00")
        } else {
            // When the process is not done, the deposit section appears only for a non-empty
            // business type other than LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1. Otherwise the stub
            // stays uninflated and its rows are never filled.
            if (!TextUtils.isEmpty(BusinessType) && BusinessType != MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1) {
                view!!.findViewById<ViewStub>(R.id.mFinancePropertyStub)?.visibility = View.VISIBLE
                //---------保证金信息-------------
                view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mInsuranceRentPV)?.setRightContentText(data?.rentConsultEarnestPrice?.toRMB() ?: "0.00")
                val integer = data?.rentEarnestDeductionFlag
                view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mIsInsurancePV)?.setRightContentText(if (integer == 1) "是" else "否")
                view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mDeductionInsurancePV)?.setRightContentText(data?.rentEarnestDeductionAmount?.toRMB() ?: "0.00")
            }
        }

        // Outstanding amounts use the same source choice. For example, a done process shows
        // leaseOutgoingVO.unpaidRentalTotal in the rent row, and any other shows
        // businessData.unpaidRentalTotal. The total row reads unpaidAmount from the bean rather
        // than summing the four rows above.
        if (completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            //---------应收-------------
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsRentPV)?.setRightContentText(resultData?.leaseOutgoingVO?.unpaidRentalTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsPropertyPV)?.setRightContentText(resultData?.leaseOutgoingVO?.unpaidPropertyTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsLiquidPV)?.setRightContentText(resultData?.leaseOutgoingVO?.unpaidDefaultTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsLatePV)?.setRightContentText(resultData?.leaseOutgoingVO?.unpaidLateTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsTotalPV)?.setRightContentText(resultData?.leaseOutgoingVO?.unpaidAmount?.toRMB() ?: "0.00")
        } else {
            //---------应收-------------
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsRentPV)?.setRightContentText(data?.unpaidRentalTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsPropertyPV)?.setRightContentText(data?.unpaidPropertyTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsLiquidPV)?.setRightContentText(data?.unpaidDefaultTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsLatePV)?.setRightContentText(data?.unpaidLateTotal?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mArrearsTotalPV)?.setRightContentText(data?.unpaidAmount?.toRMB() ?: "0.00")
        }

        // Received amounts follow the same rule. The total row shows receiveAmount from the bean
        // as-is, so it can differ from the sum of the rent, property, default and late rows.
        if (completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            //---------实收-------------
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyRentPV)?.setRightContentText(resultData?.leaseOutgoingVO?.realRentFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyPropertyPV)?.setRightContentText(resultData?.leaseOutgoingVO?.realPropertyFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyLiquidPV)?.setRightContentText(resultData?.leaseOutgoingVO?.realPDefaultFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyLatePV)?.setRightContentText(resultData?.leaseOutgoingVO?.realLateFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyTotalPV)?.setRightContentText(resultData?.leaseOutgoingVO?.receiveAmount?.toRMB() ?: "0.00")
        } else {
            //---------实收-------------
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyRentPV)?.setRightContentText(data?.realRentFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyPropertyPV)?.setRightContentText(data?.realPropertyFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyLiquidPV)?.setRightContentText(data?.realPDefaultFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyLatePV)?.setRightContentText(data?.realLateFee?.toRMB() ?: "0.00")
            view!!.findViewById<ProcessUpcomingDetailsItemView>(R.id.mAlreadyTotalPV)?.setRightContentText(data?.receiveAmount?.toRMB() ?: "0.00")
        }
    }
}

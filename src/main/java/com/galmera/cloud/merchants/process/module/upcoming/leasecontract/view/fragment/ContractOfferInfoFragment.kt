/*
 * Shows a lease order's rent discount section, choosing one of two sets of rows from the contract
 * cost's calculation method. The LeaseOrderInfoBean comes in through the arguments set by
 * newInstance. initData reads it back after onViewCreated has called the base class. Rows outside
 * the chosen set are hidden, so only one set is visible.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import kotlinx.android.synthetic.main.fragment_order_offer_info_process.*

/**
 * description： 租金优惠信息
 */
@Suppress("NAME_SHADOWING")
class ContractOfferInfoFragment : TDBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_offer_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        val temp = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean

        val calculationMethod = temp?.contractCost?.calculationMethod
        // Only a calculationMethod of exactly 0 takes this branch. A null value, a missing
        // contractCost or any other value, e.g. 1, falls to the else branch, which shows the
        // discount-days and discount-price rows.
        if (calculationMethod != null && calculationMethod == 0) {
            mDiscountDaysPV.visibility = View.GONE
            mDiscountPricePV.visibility = View.GONE
            // temp cannot be null here because calculationMethod was read through it and is
            // non-null; a missing parking count shows "0".
            mParkPositionPV.setRightContentText(temp!!.contractCost?.numberOfParkingSpaces?.toString() ?: "0")
            mLeaseStartDatePV.setRightContentText(DateUtils.getTimeString(temp.leaseStartDate, DateUtils.FORMAT_1))
            mFreeRentEndDatePV.setRightContentText(DateUtils.getTimeString(temp.contractCost?.freeRentEndDate, DateUtils.FORMAT_1))
            mLeaseEndDatePV.setRightContentText(DateUtils.getTimeString(temp.leaseEndDate, DateUtils.FORMAT_1))
        } else {
            mParkPositionPV.visibility = View.GONE
            mLeaseStartDatePV.visibility = View.GONE
            mFreeRentEndDatePV.visibility = View.GONE
            mLeaseEndDatePV.visibility = View.GONE
            // Missing values fall back to "0" days and "0.0" for the preferential total instead of
            // leaving the row empty.
            mDiscountDaysPV.setRightContentText(temp?.orderCost?.rentFreeDays?.toString() ?: "0")
            mDiscountPricePV.setRightContentText(temp?.orderCost?.preferentialTotalFee?.toRMB() ?: "0.0")
        }
    }

    companion object {
        fun newInstance(requestOrderData: LeaseOrderInfoBean?): ContractOfferInfoFragment {
            val args = Bundle().apply { putSerializable("intent_data_key", requestOrderData) }
            return ContractOfferInfoFragment().apply { arguments = args }
        }
    }
}

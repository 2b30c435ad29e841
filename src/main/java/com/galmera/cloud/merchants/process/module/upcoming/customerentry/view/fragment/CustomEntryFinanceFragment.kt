/*
 * Shows a customer's installment and payment details on the customer-entry confirmation screen.
 * The data travels in the fragment's arguments: newInstance stores a CustomEntryBusinessData under
 * "intent_data_key", and initData reads it back under the same key once the view exists. Each row
 * then gets its right-hand text from one field of that object. If the fragment is created without
 * newInstance, the arguments are empty, so the money rows show "0.0" and the other rows receive
 * null.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.vo.CustomEntryBusinessData
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView
import kotlinx.android.synthetic.main.fragment_customor_entry_finance.*

/**
 * @Desc: 接客确定界面 客户分期详情界面
 */
class CustomEntryFinanceFragment : TDBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_customor_entry_finance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set before super is called, so the base implementation already sees it as
        // true when it runs.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        // Filling the rows must wait until this point, because the synthetic view properties are
        // looked up in the inflated layout and are null before it exists.
        initData()
    }

    private fun initData() {
        // The safe cast gives null when the arguments or the key are missing or hold another type;
        // every line below then handles that null.
        val resultData: CustomEntryBusinessData? = arguments?.getSerializable("intent_data_key") as? CustomEntryBusinessData
        // The period count, flags and status are shown through toString, and null is passed on as
        // is rather than replaced.
        mPriceNumPV?.setRightContentText(resultData?.periodNumber?.toString())
        mIsReceivablesPV?.setRightContentText(resultData?.financeConfirmFlag?.toString())
        // Money fields are formatted with toRMB, and a missing amount shows "0.0". For example, a
        // null receivableRent displays "0.0".
        mRentPV?.setRightContentText(resultData?.receivableRent?.toRMB() ?: "0.0")
        mRentActualPV?.setRightContentText(resultData?.receivedRent?.toRMB() ?: "0.0")
        mPropertyPricePV?.setRightContentText(resultData?.receivablePropertyFee?.toRMB() ?: "0.0")
        mPropertyPriceActualPV?.setRightContentText(resultData?.receivedPropertyFee?.toRMB() ?: "0.0")
        mInsurancePV?.setRightContentText(resultData?.receivableEarnest?.toRMB() ?: "0.0")
        mInsuranceActualPV?.setRightContentText(resultData?.earnestAmount?.toRMB() ?: "0.0")
        mTotalPV?.setRightContentText(resultData?.receivableTotalAmount?.toRMB() ?: "0.0")
        mTotalActualPV?.setRightContentText(resultData?.receivedTotalAmount?.toRMB() ?: "0.0")
        mStatePV?.setRightContentText(resultData?.settleStatus?.toString())
        mIsTicketPV?.setRightContentText(resultData?.receivableInvoiceFlag?.toString())
        mCreatorPV?.setRightContentText(resultData?.creatorName)
        // Dates are formatted with FORMAT_1; a null date is passed straight to DateUtils.
        mCreatorDatePV?.setRightContentText(DateUtils.getTimeString(resultData?.billStartDate, DateUtils.FORMAT_1))
        mExpireDatePV?.setRightContentText(DateUtils.getTimeString(resultData?.billEndDate, DateUtils.FORMAT_1))
    }

    companion object {
        fun newInstance(resultData: CustomEntryBusinessData?): CustomEntryFinanceFragment {
            val bundle = Bundle()
            // This key must match the one initData reads, or the data is lost.
            bundle.putSerializable("intent_data_key", resultData)
            var fragment =
                CustomEntryFinanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

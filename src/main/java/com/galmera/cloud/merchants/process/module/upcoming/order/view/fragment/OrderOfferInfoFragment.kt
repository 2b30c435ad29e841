package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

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
 * 功能描述：合同详情-租赁信息
 */
class OrderOfferInfoFragment : TDBaseFragment() {

    companion object {

        fun newInstance(requestOrderData: LeaseOrderInfoBean?): OrderOfferInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            val fragment = OrderOfferInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_offer_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        val requestOrderData:LeaseOrderInfoBean? = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean
//    计算方法
        if (requestOrderData?.orderCost?.calculationMethod == 0) {
            mDiscountDaysPV.visibility = View.GONE
            mDiscountPricePV.visibility = View.GONE
            // A null parking count is shown as "0".
            mParkPositionPV.setRightContentText(requestOrderData.orderCost?.numberOfParkingSpaces?.toString() ?: "0")
            mLeaseStartDatePV.setRightContentText(DateUtils.getTimeString(requestOrderData.leaseStartDate, DateUtils.FORMAT_1))
            mFreeRentEndDatePV.setRightContentText(DateUtils.getTimeString(requestOrderData.orderCost?.freeRentEndDate, DateUtils.FORMAT_1))
            mLeaseEndDatePV.setRightContentText(DateUtils.getTimeString(requestOrderData.leaseEndDate, DateUtils.FORMAT_1))
        } else {
            // These four rows and the two discount rows are mutually exclusive, one set per
            // calculation method.
            mParkPositionPV.visibility = View.GONE
            mLeaseStartDatePV.visibility = View.GONE
            mFreeRentEndDatePV.visibility = View.GONE
            mLeaseEndDatePV.visibility = View.GONE
//        优惠天数
            mDiscountDaysPV.setRightContentText(requestOrderData?.orderCost?.rentFreeDays?.toString() ?: "0")
//        优惠后总价费用(总优惠租金)
            mDiscountPricePV.setRightContentText(requestOrderData?.orderCost?.preferentialTotalFee?.toRMB() ?: "0.0")
        }
    }
}

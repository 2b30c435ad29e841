package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import kotlinx.android.synthetic.main.fragment_order_base_info_process.*

/**
 * 功能描述：合同详情-基础信息
 */
class OrderBaseInfoFragment : TDBaseFragment() {

    companion object {

        fun newInstance(requestOrderData: LeaseOrderInfoBean?): OrderBaseInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            val fragment = OrderBaseInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_base_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the super call so it is already true while super.onViewCreated runs.
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        // Safe cast: missing or mistyped arguments give null, and every row below then receives
        // null.
        val requestOrderData:LeaseOrderInfoBean? = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean
//   客户名称
        mCustomNameTV?.setRightContentText(requestOrderData?.customerName)
//    合同类型
        mOrderTypeTV?.setRightContentText(requestOrderData?.contractTypeName)
//    所属项目
        mProjectNameTV?.setRightContentText(requestOrderData?.projectName)
//    所属楼栋
        mBelongHouseTV?.setRightContentText(requestOrderData?.buildingName)
//    所属房间
        mBelongRoomTV?.setRightContentText(requestOrderData?.roomCode)
//    租赁面积
        val area = requestOrderData?.leaseArea?.let { "${it}m²" }
        mAreaTV?.setRightContentText(area)
//    租赁日期
        mRentDateTV?.setRightContentText("${DateUtils.getTimeString(requestOrderData?.leaseStartDate, DateUtils.FORMAT_1)} ~ ${DateUtils.getTimeString(requestOrderData?.leaseEndDate, DateUtils.FORMAT_1)}")
//    租赁期
        mLeaseTermTV?.visibilityOrGone(requestOrderData?.leasePeriodShow != null)
        mLeaseTermTV?.setRightContentText("${requestOrderData?.leasePeriodShow}天")
//    承办人
        mPersonTV?.setRightContentText(requestOrderData?.processorName)
    }
}

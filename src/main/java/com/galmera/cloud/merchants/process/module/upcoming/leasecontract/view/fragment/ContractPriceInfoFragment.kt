/*
 * Shows a lease contract's price details from the LeaseOrderInfoBean that newInstance stores under
 * "intent_data_key". onViewCreated first attaches the click that slides the price list open or
 * shut, then initData fills the rows from the bean. initData also swaps in the bean's periodList
 * before initPrices creates the lazy adapter, so the list shows those periods. If the bean is
 * missing, the rows get null text and the price section is hidden.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.helper.AnimatorHelper
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.galmera.cloud.merchants.entity.process.CooperateBusinessOrderPeriod
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ContractPriceAdapter
import kotlinx.android.synthetic.main.fragment_order_price_info_process.*

/**
 * @Description:     租约合同价格信息
 */
class ContractPriceInfoFragment : TDBaseFragment() {
    private var mOrderPrices: ArrayList<CooperateBusinessOrderPeriod> = ArrayList()
    // Lazy, so the adapter takes whatever list mOrderPrices holds on first access, and that first
    // access is in initPrices. If mAdapter were read before initData swaps in the period list, it
    // would keep the empty starting list.
    private val mAdapter by lazy { ContractPriceAdapter(mOrderPrices) }

    /**
     * 初始化 Fragment 的Content View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_price_info_process, container, false)
    }

    /**
     * merchants 方法请在 initEvent里面调用
     * 保证在Fragment init完成之后, 不至于报null
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        // The click handler goes on before initData, which may then hide the same layout.
        initEvent()
        initData()
    }

    private fun initData() {
        val requestOrderData = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean
        mPayStylePV?.setRightContentText(requestOrderData?.payPeriodTypeName)
        // Any flag other than 1, including a null flag or a missing bean, shows "否".
        mRentRisePV?.setRightContentText(when (requestOrderData?.rentIncreaseFlag) { 1 -> "是" else -> "否" })
        // The price section is hidden for a flag of 0, a null flag or a missing bean, and shown
        // only when the flag is exactly 1.
        if (requestOrderData?.rentIncreaseFlag != 1) mContractPriceRl.visibility = View.GONE

        // 是否按天计算动态租金单价 0:否 1:是
        if (requestOrderData?.rentChargeType == 1) {
            // These two rows are relabelled only when rentChargeType is 1. For any other value
            // they keep the titles set in the layout.
            mStandardRentPV.setLeftTitleText("标准单价(元/天)")
            mRealRentPV.setLeftTitleText("有效单价(元/天)")
        }

        // A missing contractCost or price passes null to the row rather than a formatted amount.
        mStandardRentPV?.setRightContentText(requestOrderData?.contractCost?.contractStandardPrice?.toRMB())
        mRealRentPV?.setRightContentText(requestOrderData?.contractCost?.effectiveUnitPrice?.toRMB())
        mContractTotalRentPV?.setRightContentText(requestOrderData?.contractCost?.totalAmount?.toRMB())

        requestOrderData?.periodList?.let {
            // This replaces the field with the bean's list rather than copying into it. When
            // periodList is null, the empty list created at construction stays.
            mOrderPrices = it
        }

        // This must stay after the swap above, because it is the first read of the lazy adapter.
        initPrices()
    }

    private fun initEvent() {
        mContractPriceRl?.setOnClickListener { AnimatorHelper.slideView(mContractPriceRv, mContractPriceIv) }
    }

    /**
     * 价格递增 list 太长 单数据
     */
    private fun initPrices() {
        mContractPriceRv?.let {
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, it)
            it.adapter = mAdapter
            // These are assigned after the helper call, so this adapter and
            // FullyLinearLayoutManager are the ones the list ends up with.
            it.layoutManager = FullyLinearLayoutManager(mActivity)
        }
    }

    /**
     * 伴生对象
     */
    companion object {
        /**
         * 创建fragment的方法
         *
         * @return
         */
        fun newInstance(requestOrderData: LeaseOrderInfoBean?): ContractPriceInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            val fragment = ContractPriceInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

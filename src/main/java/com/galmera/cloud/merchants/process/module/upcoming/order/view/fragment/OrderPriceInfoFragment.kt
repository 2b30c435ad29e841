/*
 * Shows the price terms of one lease order. newInstance stores the order bean in the arguments
 * under "intent_data_key", and initData reads it back under the same key, so both strings must
 * match. onViewCreated runs initEvent first, which makes the contract price header slide the
 * period list open or shut. It then runs initData, which fills the labelled rows and binds the
 * period list through initPrices.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.helper.AnimatorHelper
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.galmera.cloud.merchants.entity.process.CooperateBusinessOrderPeriod
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ContractPriceAdapter
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

class OrderPriceInfoFragment : TDBaseFragment() {

    companion object {
        /**
         * A null order is accepted: initData then shows "否", hides the contract price section and
         * keeps the period list empty.
         */
        fun newInstance(requestOrderData: LeaseOrderInfoBean?): OrderPriceInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            val fragment = OrderPriceInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var mOrderPrices = ArrayList<CooperateBusinessOrderPeriod>()
    /**
     * Lazy so the adapter is built on first use in initPrices, after initData has swapped in the
     * order's period list; touching mAdapter earlier would bind it to the empty list created here.
     */
    private val mAdapter by lazy { ContractPriceAdapter(mOrderPrices) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_price_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCreate = true
        super.onViewCreated(view, savedInstanceState)
        initEvent()
        initData()
    }

    private fun initData() {
        val requestOrderData = arguments?.getSerializable("intent_data_key") as? LeaseOrderInfoBean
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mPayStylePV)?.setRightContentText(requestOrderData?.payPeriodTypeName)
        // Only a flag of exactly 1 counts as a rent increase; 0, any other number or a missing
        // order shows "否".
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRentRisePV)?.setRightContentText(if (requestOrderData?.rentIncreaseFlag == 1) "是" else "否")
        // The same test hides the contract price section, so the period list can only be opened
        // when rent rises.
        if (requestOrderData?.rentIncreaseFlag != 1) {
            view?.findViewById<RelativeLayout>(R.id.mContractPriceRl)?.visibility = View.GONE
        }
        // rentChargeType 1 relabels both unit price rows as per-day prices; any other value keeps
        // the titles from the layout.
        if (requestOrderData?.rentChargeType == 1) {
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mStandardRentPV)
                    ?.setLeftTitleText("标准单价(元/天)")
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRealRentPV)
                    ?.setLeftTitleText("有效单价(元/天)")
        }
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mStandardRentPV)
                ?.setRightContentText(requestOrderData?.orderCost?.contractStandardPrice?.toRMB())
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRealRentPV)
                ?.setRightContentText(requestOrderData?.orderCost?.effectiveUnitPrice?.toRMB())
        view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mContractTotalRentPV)
                ?.setRightContentText(requestOrderData?.orderCost?.totalAmount?.toRMB())
        // A null periodList keeps the empty list, so the adapter still gets a list and shows no
        // rows.
        if (requestOrderData?.periodList != null) {
            mOrderPrices = requestOrderData.periodList!!
        }
        initPrices()
    }

    private fun initEvent() {
        view?.findViewById<RelativeLayout>(R.id.mContractPriceRl)?.apply {
            setOnClickListener {
                AnimatorHelper.slideView(
                        view?.findViewById<RecyclerView>(R.id.mContractPriceRv) as RecyclerView,
                        view?.findViewById<ImageView>(R.id.mContractPriceIv) as ImageView
                )
            }
        }

    }

    private fun initPrices() {
        view?.findViewById<RecyclerView>(R.id.mContractPriceRv)?.apply {
            // The adapter and layout manager assigned right after the helper call are the last
            // ones set, so they are what the list ends up using.
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, this)

            this.adapter = mAdapter
            layoutManager = FullyLinearLayoutManager(mActivity)
        }

    }

}

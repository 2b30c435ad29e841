/*
 * Shows a list of customer contacts inside a LinearLayout, built from mData and the layout given
 * by res, and forwards user actions to a SelectItemListener. Tapping a row reports the matching
 * contact from mData, and the cancel text reports a cancel; with no listener both do nothing.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.entity.bean.MerchantCustomerContactBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.general.view.adapter.ContactCustomerAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 选择联系人Dialog View
 */
class ContactCustomerListView constructor(
        var mActivity: Activity,
        var res: Int = R.layout.dialog_for_contact_customer_detail,
        var mData: List<MerchantCustomerContactBean>,
        var listener: SelectItemListener? = null) : LinearLayout(mActivity) {

    /**
     * Built on first use from a new mutable copy of mData, so the adapter and mData start in the
     * same order and share position indexes.
     */
    private val mAdapter: ContactCustomerAdapter by lazy {
        ContactCustomerAdapter(mData.toMutableList())
    }

    init {
        // Passing this as root attaches the inflated layout to this view; res must contain
        // mContactRv, while a missing mCancelTv is simply skipped.
        val view = View.inflate(mActivity, res, this)
        val mContactRv: RecyclerView = view.findViewById(R.id.mContactRv)
        BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, mContactRv)
        mContactRv.adapter = mAdapter
        initListener(view)
    }

    private fun initListener(view: View?) {
        // Looks the contact up in mData by the clicked position, which matches only while the
        // adapter's list keeps mData's order.
        mAdapter.setDelayOnItemClickListener { adapter, view, position ->
            listener?.onAdapterItemClick(mData[position])
        }
        view?.findViewById<TextView>(R.id.mCancelTv)?.setOnDelayClickListener {
            listener?.onCancelClick()
        }
    }

    interface SelectItemListener {
        /**
         * 列表条目点击
         */
        fun onAdapterItemClick(merchantCustomerContactBean: MerchantCustomerContactBean)

        /**
         * 取消按钮点击
         */
        fun onCancelClick()
    }
}

/*
 * Lists the change records of one appointment. newInstance puts the AppointmentDetailBean in the
 * arguments. The lazy mData reads it back, and the lazy changeAdapter wraps its changeList. Both
 * are created on first use in initView, which runs from onViewCreated and attaches the adapter to
 * the vertical RecyclerView.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.merchant.module.clue.view.adapter.AppointmentChangeRecordAdapter

/**
 *   desc  : 预约变更记录
 */
class AppointmentChangeRecordFragment : TDBaseFragment() {

    private val mData by lazy {
        // The safe cast yields null when the bean is absent or of another type, and the adapter
        // then receives a null list instead of crashing.
        arguments?.getSerializable("intent_data_key") as? AppointmentDetailBean
    }
    private val changeAdapter by lazy {
        AppointmentChangeRecordAdapter(mData?.changeList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.customer_fragment_appointment_change_record, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val rv = view!!.findViewById<RecyclerView>(R.id.mAppointmentChangeRecordRv)
        rv?.let {
            // The helper sets up the vertical layout before the adapter is assigned.
            BasicAdapterHelper.initAdapterVertical(mActivity, changeAdapter, it)
            it.adapter = changeAdapter
        }
    }

    companion object {
        fun newInstance(data: AppointmentDetailBean): AppointmentChangeRecordFragment {
            val bundle = Bundle()
            val fragment = AppointmentChangeRecordFragment()
            bundle.putSerializable("intent_data_key", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}

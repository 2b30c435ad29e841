/*
 * Lists the arrears of a power-outage notice period by period. `newInstance` stores the
 * NoticeRecordVO under "intent_data_key". The lazy adapter takes that record's
 * `pressRentBillList`. `initView` runs from `onViewCreated` and attaches the adapter to the
 * RecyclerView, so the list exists only once the view is made.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.global.BasicAdapterHelper
import com.galmera.cloud.merchants.entity.vo.NoticeRecordVO
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.powerfailure.view.adapter.ArrearsDetailsAdapter

/**
 * ================================================
 * 描    述：每期欠款详情
 * ================================================
 */
class PowerArrearsFragment : TDBaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_power_arrears, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * A safe cast, so a null or wrong-typed argument gives an adapter with a null list, which
     * shows no rows.
     */
    private val mAdapter: ArrearsDetailsAdapter by lazy {
        (arguments?.getSerializable("intent_data_key") as? NoticeRecordVO)?.let { data ->
            ArrearsDetailsAdapter(data.pressRentBillList)
        } ?: ArrearsDetailsAdapter(null)
    }

    private fun initView() {
        // `view!!` holds here because `initView` is only called from `onViewCreated`. If the
        // RecyclerView id is not found, the binding is skipped.
        view!!.findViewById<RecyclerView>(R.id.mPowerPriceRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, this)
            // The adapter is set again after the helper runs, so the list shows `mAdapter`
            // whatever the helper sets.
            adapter = mAdapter
        }
    }

    companion object {
        fun newInstance(noticeRecord: NoticeRecordVO?): PowerArrearsFragment {
            val newInstance = PowerArrearsFragment()
            val args = Bundle().apply {
                putSerializable("intent_data_key", noticeRecord)
            }
            newInstance.arguments = args
            return newInstance
        }
    }
}

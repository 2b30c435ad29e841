/*
 * Shows one appointment follow-up as read-only detail. The bean given to newInstance is stored in
 * the arguments under a fixed key, read back lazily, and written into three input rows: follow-up
 * type, date with half-day period, and result. Build it only through newInstance, because the lazy
 * read casts the stored value and fails when the arguments or the key are missing. Each time a
 * view is created, initView runs before initEvent.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class AppointmentFollowUpDetailFragment : TDBaseFragment() {

    /**
     * Read on first access and kept afterwards. The cast to a non-null type throws if the fragment
     * was created without newInstance.
     */
    private val currentData: AppointmentDetailBean by lazy {
        arguments?.getSerializable("intent_data_key") as AppointmentDetailBean
    }

    companion object {
        fun newInstance(data: AppointmentDetailBean): AppointmentFollowUpDetailFragment {
            return AppointmentFollowUpDetailFragment().apply {
                arguments = Bundle().also {
                    it.putSerializable("intent_data_key", data)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.customer_fragment_appointment_follow_up_detail, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    private fun initView() {
        with(requireView().findViewById<YDInputEditTextView>(R.id.mFollowUpTypeYet)) {
            setContent(currentData.customerParameterStr)
        }
        // A period of 1 means morning (上午). Every other value, including 0 and unknown codes,
        // means afternoon (下午).
        val timePeriod = when (currentData.followUpTimePeriod) {
            1 -> "上午"
            else -> "下午"
        }
        with(requireView().findViewById<YDInputEditTextView>(R.id.mFollowUpDateYet)) {
            // Joins the date text and the period with one space. For example, date text T with
            // period 1 shows as "T 上午".
            setContent("${currentData.actualFollowUpTime} $timePeriod")
        }
        with(requireView().findViewById<YDInputEditTextView>(R.id.mFollowUpResultYet)) {
            setContent(currentData.followUpDetail)
        }
    }

    private fun initEvent() {
        with(requireView().findViewById<TextView>(R.id.mContactCustomerTv)) {
            setDelayOnClickListener {

            }
        }
    }
}

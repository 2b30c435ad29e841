/*
 * Shows, read-only, why an appointment was cancelled. newInstance stores the AppointmentDetailBean
 * in the arguments bundle. onCreateView inflates the layout, and onViewCreated calls initView,
 * which reads the bean back and fills three input views with who cancelled, when and why.
 * cancelContent turns the numeric canceller type into a label.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 *   desc  : 预约取消原因详情
 */
class AppointmentCancelReasonFragment : TDBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.customer_fragment_appointment_cancel_reason, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The non-null cast throws if the fragment was built without newInstance, because the
        // arguments would then lack the bean. view!! is non-null here because initView only runs
        // from onViewCreated.
        val data = arguments?.getSerializable("intent_data_key") as AppointmentDetailBean
        view!!.findViewById<YDInputEditTextView>(R.id.mCancelPeopleYet).setContent(cancelContent(data.cancelPersonType))
        view!!.findViewById<YDInputEditTextView>(R.id.mCancelDateTimeYet).setContent(data.cancelTime)
        view!!.findViewById<YDInputEditTextView>(R.id.mCancelReasonYet).setContent(data.cancelReason.defaultText())
    }

    /**
     * Maps the canceller type to a label: 1 gives the manager label and 3 the system label. 2,
     * null or any other value keep the default user label.
     */
    private fun cancelContent(cancelType : Int?) : String {
        var text = "用户"
        when (cancelType) {
            1 -> {
                text = "招商经理"
            }
            2 -> {}
            3 -> {
                text = "系统自动"
            }
            else -> {}
        }
        return text
    }

    companion object {
        fun newInstance(data: AppointmentDetailBean): AppointmentCancelReasonFragment {
            val bundle = Bundle()
            val fragment = AppointmentCancelReasonFragment()
            bundle.putSerializable("intent_data_key", data)
            fragment.arguments = bundle
            return fragment
        }
    }
}

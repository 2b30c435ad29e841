/*
 * Runs the manager-confirmation step of a customer flow. It inflates a layout that holds a child
 * AppointmentManagerListFragment, restyles the search box and the step marker, and passes search
 * text and a related-customer parameter on to that child. The child is looked up lazily by its id.
 * Any call that reaches it therefore needs the layout's child fragment to be attached first.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.getResourceColor
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.param.RelatedCustomerParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone

class AppointmentConfirmManagerFragmentV1 : TDBaseFragment() {

    companion object {
        fun newInstance(): AppointmentConfirmManagerFragmentV1 {
            return AppointmentConfirmManagerFragmentV1().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Looked up on first use from the child fragment manager and then cached. The cast throws if
     * the id matches no fragment or a fragment of another type. Typing in the search box and
     * setRelatedCustomerParam both go through this lookup.
     */
    private val fragment: AppointmentManagerListFragment by lazy {
        childFragmentManager.findFragmentById(R.id.mAppointmentManagerListFragment) as AppointmentManagerListFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.customer_fragment_appointment_confirm_manager_fragment_v1,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Shows or hides the whole search area. Because it uses requireView, it throws if called
     * before onCreateView has returned or after the view is destroyed.
     */
    fun changeSearchLayout(isShow: Boolean) {
        with(requireView().findViewById<View>(R.id.mLayoutSearch)) {
            visibilityOrGone(isShow)
        }
    }

    private fun initView() {
        with(requireView().findViewById<EditText>(R.id.mSearchCustomerEt)) {
            hint = "输入姓名搜索招商经理"
        }
        with(requireView().findViewById<TextView>(R.id.mConfirmManagerTv)) {
            setTextColor(getResourceColor(R.color.white))
        }
        with(requireView().findViewById<TextView>(R.id.mTwoStepTv)) {
            setBackgroundResource(R.drawable.background_customer_associated_head_step_white_circle_text)
        }
        // Sets the step marker to 20dp on each side, converted to pixels for the current screen
        // density through the host activity. The params are assigned back so the new size is
        // applied.
        with(requireView().findViewById<TextView>(R.id.mTwoStepTv)) {
            val lp = layoutParams
            lp.width = DensityUtils.dp2px(mActivity, 20f)
            lp.height = DensityUtils.dp2px(mActivity, 20f)
            layoutParams = lp
        }
        with(requireView().findViewById<EditText>(R.id.mSearchCustomerEt)) {
            // The after-text-changed callback is the first parameter; the others keep their defaults
            addTextChangedListener({ fragment.searchTextChangeEvent(it) })
        }
    }

    /**
     * Hands the parameter straight to the child list fragment, which runs the lazy lookup if it
     * has not run yet.
     */
    fun setRelatedCustomerParam(param: RelatedCustomerParam) {
        fragment.setParam(param)
    }
}

/*
 * Handles a rent-discount section of a form: a switch shows or hides inputs for free days, rent
 * reduction and property-fee reduction, and getParam copies their values into a
 * LittleAssistantParam. The host should call setStartTime before getParam or setMaxEndTime,
 * because the free-rent end date is counted from startTime. onResetParam stores which reduction
 * inputs apply for the param's rentModelType, and showDiscount reads those flags each time the
 * switch changes. Every method except setStartTime reads views through view!!, so it must only be
 * called while the view exists.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.resource.R
import kotlinx.android.synthetic.main.resource_fragment_assistant_discount.view.*
import java.util.Calendar

class AssistantDiscountFragment : TDBaseFragment() {

    override fun onRetry() {
    }

    companion object {
        fun newInstance(): AssistantDiscountFragment {
            val bundle = Bundle()
            val fragment = AssistantDiscountFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var endTime: Long = 0
    private var startTime: Long = 0

    /**是否显示租赁租金*/
    private var isShowRental = true

    /**是否显示物业费*/
    private var isShowProperty = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.resource_fragment_assistant_discount, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the switch's current state once so the inputs start out matching it; initEvent
        // then keeps them in step on later changes.
        view.mDiscountSwitch.apply { showDiscount(this.isSelected) }
        initEvent()
    }

    fun setStartTime(startTime: Long) {
        this.endTime = 0
        this.startTime = startTime
    }

    fun setMaxEndTime(endTime: Long) {
        // Blank or non-numeric text counts as zero days, which skips the check.
        val days = view!!.mDiscountDays.getContentString().toIntOrNull() ?: 0
        if (days > 0) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = startTime
            // Adds days - 1 because the start day itself counts as the first free day.
            calendar.add(Calendar.DATE, days - 1)
            // Clears the free days when start plus days minus one passes endTime; 30 days from
            // the 1st reaches the 30th.
            if (calendar.timeInMillis > endTime) {
                view!!.mDiscountDays.setContentText("")
            }
        }
    }

    fun onResetParam(bean: LittleAssistantParam) {
        // Visibility only changes here when the discount is on; when it is off the views stay
        // gone, and the new flags take effect at the next showDiscount.
        view!!.mDiscountSwitch.apply {
            if (this.isSelected) {
                view!!.mDiscountRent.visibilityOrGone(showRentalPriceTag(bean))
                view!!.mDiscountProperty.visibilityOrGone(showPropertyPriceTag(bean))
            }
        }
        isShowRental = showRentalPriceTag(bean)
        isShowProperty = showPropertyPriceTag(bean)
    }

    /**是否显示租赁费tag*/
    private fun showRentalPriceTag(bean: LittleAssistantParam): Boolean {
        return when (bean.rentModelType) {
            // rentModelType 1 or 3 shows rent and 2 or 3 shows the property fee, so 3 shows both
            // and any other value shows neither.
            3,
            1 -> true
            else -> false
        }
    }

    /**是否显示物业费tag*/
    private fun showPropertyPriceTag(bean: LittleAssistantParam): Boolean {
        return when (bean.rentModelType) {
            3,
            2 -> true
            else -> false
        }
    }

    /**
     * Clears all three inputs on every toggle, so switching off and on again loses any typed
     * values.
     */
    private fun showDiscount(isShow: Boolean) {
        this.endTime = 0
        view!!.mDiscountDays.setContentText("")
        view!!.mDiscountRent.setContentText("")
        view!!.mDiscountProperty.setContentText("")
        view!!.mDiscountDays.visibilityOrGone(isShow)
        view!!.mDiscountRent.visibilityOrGone(isShow && isShowRental)
        view!!.mDiscountProperty.visibilityOrGone(isShow && isShowProperty)
    }

    /**
     * Returns an empty string on success, or the NullPointerException's message if a content
     * getter throws, so a non-empty result means failure.
     */
    fun getParam(param: LittleAssistantParam): String {
        param.rentType = view!!.mDiscountSwitch.let {
            if (it.isSelected) {
                1 //有优惠
            } else {
                0 //无优惠
            }
        }
        when (param.rentType) {
            1 -> {
                try {
                    param.rentFreeDays = view!!.mDiscountDays.getContentTextToInt()
                    // For example, startTime on the 1st with 10 days gives an end on the 10th at
                    // the same time of day; zero days leaves the end date null.
                    param.freeRentEndDate = param.rentFreeDays.let {
                        if (it > 0) {
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = startTime
                            calendar.add(Calendar.DATE, it - 1)
                            calendar.timeInMillis
                        } else {
                            null
                        }
                    }
                    param.freeRentStartDate = startTime
                    // A hidden reduction is sent as 0.0 instead of being read from its input.
                    param.rentReduction = if (isShowRental) {
                        view!!.mDiscountRent.getContentTextToDouble()
                    } else {
                        0.0
                    }
                    param.propertyFeeReduction = if (isShowProperty) {
                        view!!.mDiscountProperty.getContentTextToDouble()
                    } else {
                        0.0
                    }
                } catch (e: NullPointerException) {
                    return e.localizedMessage
                }
            }
            else -> {
                param.rentFreeDays = 0
                param.freeRentEndDate = null
                param.freeRentStartDate = null
                param.rentReduction = null
                param.propertyFeeReduction = null
            }
        }
        return ""
    }

    /**初始化监听*/
    private fun initEvent() {
        // The listener passes the switch's new selection state to showDiscount.
        view!!.mDiscountSwitch.setOnSelectChangeListener { showDiscount(it) }
    }

}

/*
 * Shows one demand record as read-only fields once a DemandDetailEvent arrives on the main thread.
 * showDemandDetails shows the lease or the sell section depending on businessType. It then writes
 * each bean field into its YDInputEditTextView. Blank text goes through emptyMapToFormat, which
 * shows "--", and yes/no flags go through yesOrNo. The subscription is not sticky, so the view
 * must exist and the fragment must be registered when the event is posted.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.event.DemandDetailEvent
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.util.StringFilterUtil

import java.text.DecimalFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DemanDetailsFragment : TDBaseFragment() {
    companion object {
        /**
         * No arguments are stored; the empty Bundle only makes arguments non-null.
         */
        fun newInstance(): DemanDetailsFragment {
            val arguments = Bundle()
            val fragment = DemanDetailsFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; every field stays at its layout default until an event
        // arrives.
        return inflater.inflate(R.layout.fragment_deman_details, container, false)
    }

    /**
     * Runs on the main thread because it touches views; an event posted before this fragment
     * registers is not delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(data: DemandDetailEvent) {
        showDemandDetails(data.demandDetail)
    }

    private fun showDemandDetails(bean: DemandDetailBean) {
        // businessType "1" shows linLease and hides linSell; any other value, including null,
        // shows the sell section.
        val boolean: Boolean = bean.businessType == "1"
        requireView().findViewById<LinearLayout>(R.id.linLease).visibilityOrGone(boolean)
        requireView().findViewById<LinearLayout>(R.id.linSell).visibilityOrGone(!boolean)
        requireView().findViewById<YDInputEditTextView>(R.id.leaseStartDateTv)
            .setContent(emptyMapToFormat(StringFilterUtil.dateFormat(bean.leaseStartDateShow, DateUtils.FORMAT_1)))
        requireView().findViewById<YDInputEditTextView>(R.id.leasePeriodTv)
            .setContent(emptyMapToFormat(bean.leasePeriod))
        // An empty count still ends up as "--" through emptyMapToFormat, and the same value fills
        // both workersNum and ydWorkersNum.
        val attendNumber = if (bean.attendNumber.isEmpty()) "" else bean.attendNumber
        requireView().findViewById<YDInputEditTextView>(R.id.workersNum)
            .setContent(emptyMapToFormat(attendNumber))
        // Only null becomes "--" here; an empty string shows as blank, unlike the fields passed
        // through emptyMapToFormat.
        requireView().findViewById<YDInputEditTextView>(R.id.resourceTv).setContent(bean.intentionalUseTypeDesc?:"--")
        requireView().findViewById<YDInputEditTextView>(R.id.ydWorkersNum)
            .setContent(emptyMapToFormat(attendNumber))
        requireView().findViewById<YDInputEditTextView>(R.id.ydHouseType)
            .setContent(emptyMapToFormat(bean.houseTypeName))
        requireView().findViewById<YDInputEditTextView>(R.id.ydIntentionRentFee)
            .setContent(
                if (bean.intentionRentFee.isEmpty())
                    "--"
                else
                    DecimalFormat("###,##0.00").format(bean.intentionRentFee.toDouble())
            )
        // Keeps only the first ten characters; a non-empty value shorter than ten makes substring
        // throw StringIndexOutOfBoundsException.
        requireView().findViewById<YDInputEditTextView>(R.id.lastConfirmTimeTv).setContent(
            if (bean.lastConfirmTimeShow.isNullOrEmpty()) "--" else bean.lastConfirmTimeShow!!.substring(0, 10)
        )
        requireView().findViewById<YDInputEditTextView>(R.id.deviceFocusTypeTv)
            .setContent(emptyMapToFormat(bean.deviceFocusType))
        requireView().findViewById<YDInputEditTextView>(R.id.policyFocusTypeTv)
            .setContent(emptyMapToFormat(bean.policyFocusType))
        requireView().findViewById<YDInputEditTextView>(R.id.serviceFocusTypeTv)
            .setContent(emptyMapToFormat(bean.serviceFocusType))
        requireView().findViewById<YDInputEditTextView>(R.id.supportFocusTypeTv)
            .setContent(emptyMapToFormat(bean.supportFocusType))
        requireView().findViewById<YDInputEditTextView>(R.id.trafficFocusTypeTv)
            .setContent(emptyMapToFormat(bean.trafficFocusType))
        requireView().findViewById<YDInputEditTextView>(R.id.expertNeedFlagTv).setContent(yesOrNo(bean.expertNeedFlag))
        requireView().findViewById<YDInputEditTextView>(R.id.refinedDecorationFlagTv)
            .setContent(yesOrNo(bean.refinedDecorationFlag))
        requireView().findViewById<YDInputEditTextView>(R.id.otherNeedDescriptionTv)
            .setContent(emptyMapToFormat(bean.otherNeedDescription))
        // Trimming makes a whitespace-only creator empty, so it shows "--".
        requireView().findViewById<YDInputEditTextView>(R.id.createAuthor)
            .setContent(emptyMapToFormat(bean.creator?.trim()))
        requireView().findViewById<YDInputEditTextView>(R.id.createTime)
            .setContent(emptyMapToFormat(bean.createTimeShow))
        requireView().findViewById<YDInputEditTextView>(R.id.lastChangePerson)
            .setContent(emptyMapToFormat(bean.creator?.trim()))
        // The last-change date is built from lastConfirmTimeShow in FORMAT_3, and "--" shows when
        // the formatted result is null or empty.
        requireView().findViewById<YDInputEditTextView>(R.id.lastChangeDate)
            .setContent(emptyMapToFormat(StringFilterUtil.dateFormat(bean.lastConfirmTimeShow,
                DateUtils.FORMAT_3)))

    }

    /**
     * Maps flag text: "0" becomes 否 (no), "1" becomes 是 (yes), and null or any other value becomes
     * "--".
     */
    private fun yesOrNo(value: String?): String {
        return when (value) {
            "0" -> {
                "否"
            }
            "1" -> {
                "是"
            }
            else -> {
                "--"
            }
        }
    }

    /**
     * Null and "" become "--", while whitespace-only text passes through unchanged;
     * isNullOrEmpty's contract lets value be returned as a non-null String.
     */
    private fun emptyMapToFormat(value: String?): String {
        return if (value.isNullOrEmpty()) "--" else value
    }
}

/*
 * Renders one approval step of a lease-hold checkout and submits the approver's answers. The step
 * is chosen by approveType in the LeaseHoldApprovalParam argument: the two finance checks share
 * one stub with a deposit-deduction input, and the property check uses another stub with three
 * yes/no groups and four fee inputs. onViewCreated inflates the stub, shows read-only values from
 * mLeaseHoldBean, seeds defaults into mOrderParam and attaches radio listeners that write into it.
 * On agree, initParam copies the typed amounts into that same object before the presenter posts
 * it. mOrderParam is the one mutable state that all these steps share.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.td.framework.expand.toRMB
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.KeyboardHelper
import com.galmera.cloud.merchants.entity.bean.ApproveFileVO
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.entity.param.LeaseHoldApprovalParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.adapter.ApproveFileListAdapter
import com.galmera.cloud.merchants.process.module.upcoming.leasehold.presenter.LeaseHoldApprovalPresenter
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

class LeaseHoldApprovalFragment : LeaseHoldBaseApprovalFragment<LeaseHoldApprovalPresenter>() {

    companion object {
        /**
         * The bean goes under "intent_data_key" and the approval param under "intent_data_key2";
         * mOrderParam reads the second key back, so the key strings must match.
         */
        fun newInstance(requestOrderData: LeaseHoldBean, orderApproval: LeaseHoldApprovalParam): LeaseHoldApprovalFragment {
            val fragment = LeaseHoldApprovalFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", requestOrderData)
            bundle.putSerializable("intent_data_key2", orderApproval)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so every method reads and mutates one instance, and that instance is what postData
     * sends; the cast throws if arguments or the key are absent.
     */
    private val mOrderParam by lazy { arguments?.getSerializable("intent_data_key2") as LeaseHoldApprovalParam }
    private val mFileList by lazy { arrayListOf<ApproveFileVO>() }
    private val mAdapter by lazy { ApproveFileListAdapter(mFileList) }

    override fun newP() = LeaseHoldApprovalPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any other approveType inflates no stub and sets no defaults; only the RecyclerView below
        // is attached.
        if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1) {
            // Making a ViewStub visible inflates its layout, so the views looked up next only
            // exist after this line.
            view.findViewById<ViewStub>(R.id.mApplyOneStub)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.mPaidDepositTV)?.text = mLeaseHoldBean.businessData?.rentConsultEarnestPrice?.toRMB()
            // Only settleFlag 1 shows 是; 0, other values or null show 否.
            view.findViewById<TextView>(R.id.mSettlementFinishTV)?.text = if (mLeaseHoldBean.businessData?.settleFlag == 1) "是" else "否"
            initFirstParam()
        } else if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_PROPERTY_CHECK) {
            view.findViewById<ViewStub>(R.id.mApplyTwoStub)?.visibility = View.VISIBLE
            // decorationRenewFlag 1 shows 是, 2 shows 委托, and anything else, including null, shows
            // 否.
            view.findViewById<TextView>(R.id.mOriginalRestorationTV)?.text = if (mLeaseHoldBean.businessData?.decorationRenewFlag == 1) "是"
            else if (mLeaseHoldBean.businessData?.decorationRenewFlag == 2) "委托" else "否"
            // The flag is copied into the param so it is submitted unchanged; null becomes 0.
            mOrderParam.decorationRenewFlag = mLeaseHoldBean.businessData?.decorationRenewFlag ?: 0
            initSecondParam()
        } else if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2) {
            // Reuses the first-check layout but shows the energy deposit and hides the settlement
            // row.
            view.findViewById<ViewStub>(R.id.mApplyOneStub)?.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.mPaidDepositTV)?.text = mLeaseHoldBean.businessData?.energyConsultEarnestPrice?.toRMB()
            view.findViewById<LinearLayout>(R.id.mSettlementFinishLL)?.visibility = View.GONE
            // Surplus is stored as shown here; the same businessData surplus also feeds the refund
            // computed in initParam.
            mOrderParam.surplus = mLeaseHoldBean.businessData?.surplus ?: 0.0
            initFirstParam()
        }
        // Attached for every approveType, after any stub has been inflated.
        view.findViewById<RecyclerView>(R.id.mDataListRV)?.apply {
            adapter = mAdapter
            layoutManager = FullyLinearLayoutManager(mActivity)
        }
    }

    /**
     * All three flags start at 1 because a RadioGroup listener fires only on a change, so an
     * untouched group submits 1. It must run after the stub is inflated, or the groups are not
     * found and no listener is set.
     */
    private fun initSecondParam() {
        mOrderParam.cancellingHandFinishFlag = 1
        mOrderParam.watermeterRenewFlag = 1
        mOrderParam.recordFlag = 1
        view?.findViewById<RadioGroup>(R.id.mOneRG)?.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.mOneYesRB -> {
                    mOrderParam.cancellingHandFinishFlag = 1
                }
                R.id.mOneNoRB -> {
                    mOrderParam.cancellingHandFinishFlag = 0
                }
            }
        }

        view?.findViewById<RadioGroup>(R.id.mTwoRG)?.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.mTwoYesRB -> {
                    mOrderParam.watermeterRenewFlag = 1
                }
                R.id.mTwoNoRB -> {
                    mOrderParam.watermeterRenewFlag = 0
                }
            }
        }

        view?.findViewById<RadioGroup>(R.id.mThreeRG)?.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.mThreeYesRB -> {
                    mOrderParam.recordFlag = 1
                }
                R.id.mThreeNoRB -> {
                    mOrderParam.recordFlag = 0
                }
            }
        }
    }

    /**
     * Defaults match the Yes choice: flag 1 and amount 0.0 until initParam reads mPriceET on
     * submit.
     */
    private fun initFirstParam() {
        mOrderParam.run {
            earnestDeductionFlag = 1
            earnestDeductionAmount = 0.0
        }
        view?.findViewById<RadioGroup>(R.id.mFinanceFirstRG)?.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.mFirstYesRB -> {
                    mOrderParam.earnestDeductionFlag = 1
                    // Yes restores the input background and clears the field, so an approver who
                    // types nothing submits 0.0.
                    view?.findViewById<EditText>(R.id.mPriceET)?.setBackgroundResource(R.drawable.edittext_input_bg)
                    view?.findViewById<EditText>(R.id.mPriceET)?.setText("")
                    view?.findViewById<EditText>(R.id.mPriceET)?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                R.id.mFirstNoRB -> {
                    // No shows "0" right-aligned on a white background; initParam later parses
                    // that "0" as 0.0. The field stays editable, so later typing is still read.
                    mOrderParam.earnestDeductionFlag = 0
                    view?.findViewById<EditText>(R.id.mPriceET)?.setBackgroundResource(R.color.white)
                    view?.findViewById<EditText>(R.id.mPriceET)?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    view?.findViewById<EditText>(R.id.mPriceET)?.setText("0")
                    // Moving focus to a text view takes it off mPriceET so the keyboard can be
                    // hidden.
                    view?.findViewById<TextView>(R.id.mSettlementFinishTV)?.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                    KeyboardHelper.hideSoftKeyboard(activity)
                }
            }
        }
    }

    /**
     * approveFlag and comment are stored before parsing, so they stay on mOrderParam even when
     * parsing aborts.
     */
    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.isApprove = approveFlag
        mOrderParam.comment = comment
        try {
            // Only NumberFormatException is caught: a dialog is dismissed, a toast is shown and
            // nothing is posted.
            initParam()
        } catch (e: NumberFormatException) {
            dismissDialog()
            showToast("金额格式不正确")
            return
        }
        p?.postData(mOrderParam)
    }

    /**
     * For each approveType, reads the inputs of that step into mOrderParam; an empty field yields
     * 0.0, and text such as "12.5" parses to 12.5 while "12,5" or "abc" throws
     * NumberFormatException to onAgreeClick. Fields assigned before a failing one keep their new
     * values.
     */
    private fun initParam() {
        if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1) {
            if (view!!.findViewById<EditText>(R.id.mPriceET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mPriceET).text.toString())) {
                mOrderParam.earnestDeductionAmount = view!!.findViewById<EditText>(R.id.mPriceET).text.toString().toDouble()
            } else {
                mOrderParam.earnestDeductionAmount = 0.0
            }
        } else if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_PROPERTY_CHECK) {
            // The four fee inputs are parsed in turn, so a bad value in a later field leaves the
            // earlier ones already set.
            if (view!!.findViewById<EditText>(R.id.mSettlementWaterET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mSettlementWaterET).text.toString())) {
                mOrderParam.receivableWaterRateFee = view!!.findViewById<EditText>(R.id.mSettlementWaterET).text.toString().toDouble()
            } else {
                mOrderParam.receivableWaterRateFee = 0.0
            }
            if (view!!.findViewById<EditText>(R.id.mSettlementPowerET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mSettlementPowerET).text.toString())) {
                mOrderParam.receivablePowerRateFee = view!!.findViewById<EditText>(R.id.mSettlementPowerET).text.toString().toDouble()
            } else {
                mOrderParam.receivablePowerRateFee = 0.0
            }
            if (view!!.findViewById<EditText>(R.id.mPaymentWaterET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mPaymentWaterET).text.toString())) {
                mOrderParam.renewWaterRateFee = view!!.findViewById<EditText>(R.id.mPaymentWaterET).text.toString().toDouble()
            } else {
                mOrderParam.renewWaterRateFee = 0.0
            }
            if (view!!.findViewById<EditText>(R.id.mPaymentPowerET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mPaymentPowerET).text.toString())) {
                mOrderParam.renewPowerRateFee = view!!.findViewById<EditText>(R.id.mPaymentPowerET).text.toString().toDouble()
            } else {
                mOrderParam.renewPowerRateFee = 0.0
            }
            mOrderParam.otherRemark = view!!.findViewById<EditText>(R.id.mOtherET)?.text.toString()
            // For the property check, the deduction flag and amount are copied from businessData
            // rather than from any input.
            mOrderParam.earnestDeductionFlag = mLeaseHoldBean.businessData?.rentEarnestDeductionFlag ?: 0
            mOrderParam.earnestDeductionAmount = mLeaseHoldBean.businessData?.rentEarnestDeductionAmount ?: 0.0
        } else if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2) {
            if (view!!.findViewById<EditText>(R.id.mPriceET).text != null
                    && !TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.mPriceET).text.toString())) {
                mOrderParam.earnestDeductionAmount = view!!.findViewById<EditText>(R.id.mPriceET).text.toString().toDouble()
            } else {
                mOrderParam.earnestDeductionAmount = 0.0
            }
            // Refund is energy deposit minus deduction plus surplus minus supplement, with each
            // null counted as 0. For example, 1000 − 200 + 50 − 30 gives 820, and a deduction
            // above the rest gives a negative refund.
            val temp = (mLeaseHoldBean.businessData!!.energyConsultEarnestPrice ?: 0.0) - (mOrderParam.earnestDeductionAmount) + (mLeaseHoldBean.businessData!!.surplus ?: 0.0) - (mLeaseHoldBean.businessData?.supplementAmount ?: 0.0)
            mOrderParam.refundAmount = temp
        }
    }

    /**
     * Posts mOrderParam as it stands without calling initParam, so typed amounts are not re-read:
     * it carries the defaults, the radio choices and any values left by an earlier agree.
     */
    override fun onResetProcessClick() {
        p?.postData(mOrderParam)
    }
}

package com.galmera.cloud.merchants.process.module.upcoming.agreement.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.galmera.cloud.merchants.entity.bean.TerminationAgreementBean
import com.galmera.cloud.merchants.entity.param.TerminationAgreementReviewParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.TerminationAgreementApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment
import com.galmera.cloud.merchants.provider.global.TerminationAgreementProcessTaskKey

class TerminationAgreementApprovalFragment :
    BaseApprovalFragment<TerminationAgreementApprovalPresenter>() {

    /**
     * 合同解除规定审批信息实体
     */
    private val mTerminationAgreementBean by lazy {
        // Must match the key written in newInstance; a missing or non-TerminationAgreementBean
        // value gives null, not an exception.
        arguments?.getSerializable("intent_data_key2") as? TerminationAgreementBean
    }

    /**
     * 解除合同规定审批参数
     */
    private val mTerminationParam: TerminationAgreementReviewParam by lazy {
        // Built once on first use and shared by the radio listeners and all three click handlers,
        // so each post carries every field set earlier. A missing task or process id becomes "",
        // while the business id and type stay null.
        TerminationAgreementReviewParam(
            mTerminationAgreementBean?.businessData?.id,
            mTerminationAgreementBean?.processData?.taskId ?: "",
            processId =
            mTerminationAgreementBean?.processData?.processId ?: "",
            taskBusinessType = mTerminationAgreementBean?.processData?.businessType
        )
    }

    companion object {

        fun newInstance(
            terminationAgreementBean: TerminationAgreementBean?
        ): TerminationAgreementApprovalFragment {
            val args = Bundle()
            // Only the task-details part goes under this key; the whole bean goes under the second
            // key.
            args.putSerializable(
                "intent_data_key",
                terminationAgreementBean?.processAllTaskDetailsNew
            )
            args.putSerializable("intent_data_key2", terminationAgreementBean)
            val fragment = TerminationAgreementApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //是否显示归档
        TerminationAgreementProcessTaskKey.leaseContractTerminationLegalCheck.let {
            // A null businessType is compared as "", so the archive section is shown only for the
            // legal-check task and never hidden again here.
            if (it == (mTerminationAgreementBean?.processData?.businessType
                    ?: "")
            ) requireView().findViewById<View>(R.id.mGuiDangInclude).visibility = View.VISIBLE
        }

        //合同解除协议是否已用公司印章 check
        requireView().findViewById<RadioGroup>(R.id.mFirstRG)?.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == R.id.mFirstYesRB) mTerminationParam.companySealFlag = 1
            else if (checkId == R.id.mFirstNoRB) mTerminationParam.companySealFlag = 0
        }

        //合同解除协议文本是否已勾抹 check
        requireView().findViewById<RadioGroup>(R.id.mSecondRG)?.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == R.id.mSecondYesRB) mTerminationParam.checkMarkFlag = 1
            else if (checkId == R.id.mSecondNoRB) mTerminationParam.checkMarkFlag = 0
        }

        requireView().findViewById<RadioGroup>(R.id.mThirdRG)?.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == R.id.mThirdYesRB) {

            } else if (checkId == R.id.mThirdNoRB) {

            }
        }

        requireView().findViewById<RadioGroup>(R.id.mFourthRG)?.setOnCheckedChangeListener { radioGroup, checkId ->
            if (checkId == R.id.mFourthYesRB) {

            } else if (checkId == R.id.mFourthNoRB) {

            }
        }
    }

    override fun newP(): TerminationAgreementApprovalPresenter {
        return TerminationAgreementApprovalPresenter(this)
    }

    /**
     * requestType is set again because a reset click may have left it at 1.
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        //是否同意
        mTerminationParam.isApprove = false
        //请求方式 0:普通流程处理请求 1:重置流程请求
        mTerminationParam.requestType = 0
        mTerminationParam.approveFlag = approveFlag
        mTerminationParam.comment = comment
        p?.postData(mTerminationParam)
    }

    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mTerminationParam.isApprove = true//是否同意
        mTerminationParam.approveFlag = approveFlag
        mTerminationParam.requestType = 0//请求方式 0:普通流程处理请求 1:重置流程请求
        mTerminationParam.comment = comment
        p?.postData(mTerminationParam)
    }

    /**
     * Only requestType changes here, so approve, approveFlag and comment keep whatever an earlier
     * agree or refuse click left.
     */
    override fun onResetProcessClick() {
        mTerminationParam.requestType = 1//请求方式 0:普通流程处理请求 1:重置流程请求
        p?.postData(mTerminationParam)
    }
}

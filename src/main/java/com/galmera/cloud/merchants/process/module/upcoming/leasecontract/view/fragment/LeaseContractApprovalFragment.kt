/*
 * Handles the approval actions for a lease contract. The callbacks onRefuseClick, onAgreeClick and
 * onResetProcessClick are overrides from BaseApprovalFragment. Each one writes into a single
 * LeaseContractReviewParam, read once from "intent_data_key2", and sends it through
 * LeaseContractApprovalPresenter.postData. Refuse and agree set requestType 0 with the given flag
 * and comment, and reset sets requestType 1.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasecontract.view.fragment

import android.os.Bundle
import com.galmera.cloud.merchants.entity.param.LeaseContractReviewParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.module.upcoming.order.presenter.LeaseContractApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment

/**
 * @Description:     租约合同审批
 */
class LeaseContractApprovalFragment : BaseApprovalFragment<LeaseContractApprovalPresenter>() {

    /**
     * Lazy, so every callback changes the same object. If the argument is missing or of another
     * type, a fresh LeaseContractReviewParam is used. Fields persist across calls: a reset after a
     * refusal still carries that refusal's approveFlag and comment.
     */
    private val mOrderParam by lazy { arguments?.getSerializable("intent_data_key2") as? LeaseContractReviewParam ?: LeaseContractReviewParam() }

    /**
     * 实例化一个 Presenter
     *
     * @return
     */
    override fun newP(): LeaseContractApprovalPresenter {
        return LeaseContractApprovalPresenter(this)
    }

    /**
     * @description 审批拒绝
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        // This body matches onAgreeClick. The two differ only in the approveFlag and comment
        // passed in.
        mOrderParam.approveFlag = approveFlag
        mOrderParam.requestType = 0
        mOrderParam.comment = comment
        // If the presenter p is null, nothing is sent, but the param has already been changed.
        p?.postData(mOrderParam)
    }

    /**
     * @description 审批同意
     */
    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.approveFlag = approveFlag
        mOrderParam.requestType = 0
        mOrderParam.comment = comment
        p?.postData(mOrderParam)
    }

    override fun onResetProcessClick() {
        // Only requestType is changed here. approveFlag and comment keep whatever an earlier call
        // or the argument set.
        mOrderParam.requestType = 1
        p?.postData(mOrderParam)
    }

    /**
     * 伴生对象
     */
    companion object {
        /**
         * 创建fragment的方法
         *
         * @return
         */
        fun newInstance(requestOrderData: ProcessAllTaskDetailsNewVO?, mLeaseContractReviewParam: LeaseContractReviewParam?): LeaseContractApprovalFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            args.putSerializable("intent_data_key2", mLeaseContractReviewParam)
            val fragment = LeaseContractApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

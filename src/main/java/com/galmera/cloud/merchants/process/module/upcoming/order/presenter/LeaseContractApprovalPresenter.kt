package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.LeaseContractReviewParam
import io.reactivex.Flowable

/**
 * 租赁合同审批
 */
class LeaseContractApprovalPresenter(view: PostContract.View) : PostDataPresenter<LeaseContractReviewParam>(view) {
    /**
     * requestType 1 calls the reject endpoint with only the contract id and
     * task id. Any other value sends a full review with the approve flag and comment.
     */
    override fun getPostFlowable(params: LeaseContractReviewParam): Flowable<CodeMsgModel>? = if(params.requestType == 1){
        ApiProcess.processTodoService.cooperateBusinessReject(
                contractId = params.contractId,
                taskId = params.taskId)
    }else{
        ApiProcess.processTodoService.reviewLeaseContract(
                contractId = params.contractId,
                taskId = params.taskId,
                approveFlag = params.approveFlag,
                comment = params.comment)
    }
}

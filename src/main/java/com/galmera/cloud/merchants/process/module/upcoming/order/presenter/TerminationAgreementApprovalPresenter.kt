/*
 * Sends the approval action for a termination agreement task. When requestType is 1, it withdraws
 * through terminationUndo using only taskId. Otherwise taskBusinessType picks the finance, legal
 * affairs or leader review endpoint, and each endpoint takes a different set of fields from the
 * param.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.TerminationAgreementReviewParam
import com.galmera.cloud.merchants.provider.global.TerminationAgreementProcessTaskKey
import io.reactivex.Flowable

/**
 * 终止协议审批
 */
class TerminationAgreementApprovalPresenter(view: PostContract.View) : PostDataPresenter<TerminationAgreementReviewParam>(view) {
    override fun getPostFlowable(params: TerminationAgreementReviewParam): Flowable<CodeMsgModel>? = if(params.requestType == 1){
        ApiProcess.processTodoService.terminationUndo(
                taskId = params.taskId)
    }else{
        when (params.taskBusinessType) {
            // The lease-contract finance check key and the cooperate-business finance department
            // key share the financial review endpoint, which sends isApprove rather than
            // approveFlag. A null terminationId is sent as 0 here and in the other two review
            // calls.
            TerminationAgreementProcessTaskKey.leaseContractTerminationFinanceCheck,TerminationAgreementProcessTaskKey.cooperate_business_terminatio_finance_dept_check1-> {
                ApiProcess.processTodoService.reviewTerminationAgreementByFinancial(
                        terminationId = params.terminationId?:0,
                        taskId = params.taskId,
                        isApprove = params.isApprove,
                        comment = params.comment)
            }
            TerminationAgreementProcessTaskKey.leaseContractTerminationLegalCheck->{
                // Legal review also sends companySealFlag and checkMarkFlag.
                ApiProcess.processTodoService.reviewTerminationAgreementByLegalAffairs(
                        terminationId = params.terminationId?:0,
                        taskId = params.taskId,
                        isApprove = params.isApprove,
                        comment = params.comment,
                        companySealFlag = params.companySealFlag,
                        checkMarkFlag = params.checkMarkFlag)
            }
            else -> {
                // Any unmatched task key falls to leader review, the only branch that sends
                // processId and approveFlag.
                ApiProcess.processTodoService.reviewTerminationAgreementByLeader(
                        terminationId = params.terminationId?:0,
                        taskId = params.taskId,
                        processId = params.processId,
                        approveFlag = params.approveFlag,
                        comment = params.comment)

            }
        }
    }
}

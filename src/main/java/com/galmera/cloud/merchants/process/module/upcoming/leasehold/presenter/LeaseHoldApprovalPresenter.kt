/*
 * Picks the service call for one approval step of the lease outgoing process and returns it as the
 * Flowable that the post-data base class submits. The step is chosen by comparing the parameter's
 * approveType with four MerchantsConstant values. Each step forwards a different subset of the
 * fields of one LeaseHoldApprovalParam. LeaseHolderActivity fills approveType from the loaded
 * process data's businessType. Any other value logs an error and yields null instead of a request.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.LeaseHoldApprovalParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import io.reactivex.Flowable

/**
 * @desc    : 租赁承包出场审批
 */
class LeaseHoldApprovalPresenter(view: PostContract.View) : PostDataPresenter<LeaseHoldApprovalParam>(view) {

    /**
     * Builds the request without sending it, and every branch returns directly. The branch is
     * chosen only by approveType, so fields that a step does not use are ignored even when they
     * are set.
     */
    override fun getPostFlowable(params: LeaseHoldApprovalParam): Flowable<CodeMsgModel>? {
        // A null approveType matches none of the constant branches and falls to else. This happens
        // when the activity's loaded data has no process data.
        when (params.approveType) {

            //财务确认租赁信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK1 -> {
                // The first finance step sends the deposit deduction flag and amount along with
                // the pass/fail decision and the comment.
                return ApiProcess.processTodoService.financeCheck(outgoingId = params.outgoingId,//ID
                        taskId = params.taskId,//节点任务ID
                        earnestDeductionFlag = params.earnestDeductionFlag,//是否有保证金扣款（0 无，1有）
                        earnestDeductionAmount = params.earnestDeductionAmount,//扣款金额
                        isApprove = params.isApprove,//是否通过(1通过，0不通过）
                        comment = params.comment
                )
            }


            //物业确认信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_PROPERTY_CHECK -> {
                // The property step forwards the most fields: utility fees, renewal flags, record
                // flag and remark, plus the same deduction, decision and comment fields as the
                // other steps.
                return ApiProcess.processTodoService.propertyCheck(
                        earnestDeductionFlag = params.earnestDeductionFlag,  //是否有保证金扣款（0 无，1有）
                        earnestDeductionAmount = params.earnestDeductionAmount, //扣款金额
                        cancellingHandFinishFlag = params.cancellingHandFinishFlag, // 租客撤场手续是否办理完结(1是；0否）
                        receivablePowerRateFee = params.receivablePowerRateFee,//应收电费
                        receivableWaterRateFee = params.receivableWaterRateFee,//应收水费
                        decorationRenewFlag = params.decorationRenewFlag,// 是否有装修项（1是；0否）
                        renewPowerRateFee = params.renewPowerRateFee,
                        renewWaterRateFee = params.renewWaterRateFee,
                        watermeterRenewFlag = params.watermeterRenewFlag,
                        recordFlag = params.recordFlag, // 记录（1有；0无 ）
                        otherRemark = params.otherRemark, //其他记录备注
                        outgoingId = params.outgoingId, //id
                        taskId = params.taskId, //任务id
                        isApprove = params.isApprove,
                        comment = params.comment
                )
            }


            //财务确认能耗信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK2 -> {
                // The second finance step adds refundAmount and surplus to the deduction fields
                // that the first finance step sends.
                return ApiProcess.processTodoService.energyCheck(outgoingId = params.outgoingId,  //id
                        taskId = params.taskId, //任务id
                        earnestDeductionFlag = params.earnestDeductionFlag,//是否有保证金扣款（0 无，1有）
                        earnestDeductionAmount = params.earnestDeductionAmount, //扣款金额
                        refundAmount = params.refundAmount,//退款金额
                        surplus = params.surplus,//剩余
                        isApprove = params.isApprove, //是否通过（1通过， 0不通过）
                        comment = params.comment
                )
            }

            //财务确认退款信息
            MerchantsConstant.LEASE_CONTRACT_OUTGOING_FINANCE_CHECK3 -> {
                // The refund step is the only one that sends processId. The activity sets it to an
                // empty string when the process data has no id.
                return ApiProcess.processTodoService.financeRefund(outgoingId = params.outgoingId, //ID
                        taskId = params.taskId, //任务Id
                        processId = params.processId, //流程id
                        isApprove = params.isApprove, //是否通过（1通过， 0不通过）
                        comment = params.comment
                )
            }

            else -> {
                // Returns null rather than throwing, so an unmatched step produces a log line and
                // no request.
                L.e("----------error-----------")
                return null
            }
        }

    }
}

/*
 * Chooses which late fee approval request to send. A requestType of 1 sends an undo carrying only
 * reduceId and taskId. Any other value, such as 0, sends reduceNext with the approval flag and
 * comment as well.
 */
package com.galmera.cloud.merchants.process.module.upcoming.latefee.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.LateFeeApprovalParam

import io.reactivex.Flowable

class LateFeeApprovalPresenter(view: PostContract.View) :
    PostDataPresenter<LateFeeApprovalParam>(view) {
    override fun getPostFlowable(params: LateFeeApprovalParam): Flowable<CodeMsgModel>? {
        return if (params.requestType == 1) {
            ApiProcess.processTodoService.lateChargesReduceUndo(
                reduceId = params.reduceId,
                taskId = params.taskId
            )
        } else {
            ApiProcess.processTodoService.reduceNext(
                reduceId = params.reduceId,
                taskId = params.taskId,
                approveFlag = params.approveFlag,
                approveComment = params.approveComment
            )
        }
    }
}

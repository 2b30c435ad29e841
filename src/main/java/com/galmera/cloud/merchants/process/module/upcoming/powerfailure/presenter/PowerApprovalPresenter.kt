/*
 * Sends a decision on a power-off notice approval: getPostFlowable picks the endpoint from
 * requestType and passes the form fields to it.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.PowerApprovalParam
import io.reactivex.Flowable

/**
 * 停电申请（审批）Presenter
 */
class PowerApprovalPresenter(view: PostContract.View) : PostDataPresenter<PowerApprovalParam>(view) {

    /**
     * Only requestType 1 takes the reject call, which sends just noticeId, taskId and projectId,
     * so approveFlag, approveComment, applyReason and plainTime are dropped. Any other value posts
     * all seven fields to the next-step call.
     */
    override fun getPostFlowable(params: PowerApprovalParam): Flowable<CodeMsgModel>? {
        return when (params.requestType) {
            // 1: reject, otherwise submit to the next step
            1 -> ApiProcess.processTodoService.powerOffNoticeReject(
                    noticeId = params.noticeId, taskId = params.taskId, projectId = params.projectId)
            else -> ApiProcess.processTodoService.powerOffNoticeNext(
                    noticeId = params.noticeId, taskId = params.taskId, projectId = params.projectId, approveFlag = params.approveFlag,
                    approveComment = params.approveComment, applyReason = params.applyReason, plainTime = params.plainTime)
        }
    }
}

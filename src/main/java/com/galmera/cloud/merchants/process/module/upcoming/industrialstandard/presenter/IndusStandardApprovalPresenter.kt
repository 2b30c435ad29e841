/*
 * Turns an approval parameter into the server call for an industrial-standard price task,
 * returning a Flowable of the code/message result for the PostContract presenter base to run.
 */
package com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.param.IndusStandardApprovalParam

import io.reactivex.Flowable

/**
 * Any requestType other than 1, including 0, goes to the check call. The cancel call ignores
 * processId, approveFlag and the comment, and a null comment is sent as an empty string.
 */
class IndusStandardApprovalPresenter(view: PostContract.View) : PostContract.Presenter<IndusStandardApprovalParam>(view) {
    // requestType 1 cancels the price standard, otherwise the approval result is submitted
    override fun getPostFlowable(params: IndusStandardApprovalParam): Flowable<CodeMsgModel> =
            if (params.requestType == 1) ApiProcess.processTodoService.standardPriceCancel(roomPriceId = params.roomPriceId, taskId = params.taskId)
    else ApiProcess.processTodoService.standardPriceCheck(roomPriceId = params.roomPriceId, taskId = params.taskId, processId = params.processId, approveFlag = params.approveFlag, comment = params.approveComment ?: "")
}

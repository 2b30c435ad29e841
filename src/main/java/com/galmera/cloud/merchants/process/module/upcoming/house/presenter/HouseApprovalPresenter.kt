/*
 * Turns a HouseApprovalParam into the one Flowable the PostContract presenter posts, choosing
 * between an undo call and a next-step call on processTodoService.
 */
package com.galmera.cloud.merchants.process.module.upcoming.house.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.param.HouseApprovalParam

import io.reactivex.Flowable

class HouseApprovalPresenter(view: PostContract.View)
    : PostContract.Presenter<HouseApprovalParam>(view) {

    override fun getPostFlowable(params: HouseApprovalParam): Flowable<CodeMsgModel> {
        // A requestType of 1 undoes the change using only taskId. Any other value submits the
        // approval with changeId.
        return if (params.requestType == 1) {
            // The undo branch ignores changeId, approveFlag and approveComment.
            ApiProcess.processTodoService.resourceChangeUndo(
                taskId = params.taskId
            )
        } else {
            // A null approveComment is sent as an empty string, while changeId, taskId and
            // approveFlag pass through unchanged.
            ApiProcess.processTodoService.houseNextStep(
                changeId = params.changeId,
                taskId = params.taskId,
                approveFlag = params.approveFlag,
                approveComment = params.approveComment ?: ""
            )
        }
    }

}

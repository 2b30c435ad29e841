/*
 * Sends the user's action on a house-edit approval step to the server. requestType selects the
 * call: 1 undoes the step using only the room and task ids, and any other value advances it with
 * an approval decision and a comment.
 */
package com.galmera.cloud.merchants.process.module.upcoming.houseedit.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.HouseEditApprovalParam
import io.reactivex.Flowable

class HouseEditApprovalPresenter(view: PostContract.View) :
    PostDataPresenter<HouseEditApprovalParam>(view) {

    override fun getPostFlowable(params: HouseEditApprovalParam): Flowable<CodeMsgModel>? {
        // Only the exact value 1 means undo. Any other value, such as 0 or 2, falls through to the
        // next-step call.
        return if (params.requestType == 1) {
            ApiProcess
                .processTodoService
                .housingEditUndo(
                    roomId = params.roomId,
                    taskId = params.taskId
                )
        } else {
            // In this branch approveFlag and approveComment are passed along with the ids.
            ApiProcess
                .processTodoService
                .housingRoomNextStep(
                    roomId = params.roomId,
                    taskId = params.taskId,
                    approveFlag = params.approveFlag,
                    approveComment = params.approveComment
                )
        }
    }

}

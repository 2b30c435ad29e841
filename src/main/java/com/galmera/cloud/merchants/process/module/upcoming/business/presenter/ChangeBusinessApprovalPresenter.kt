/*
 * Sends an approval action for a business information change and picks the endpoint by the
 * parameter's request type. PostDataPresenter calls getPostFlowable and reports the returned
 * CodeMsgModel to the view.
 */
package com.galmera.cloud.merchants.process.module.upcoming.business.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.td.framework.mvp.presenter.PostDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.BusinessApprovalParam

import io.reactivex.Flowable

/**
 * @Description: 商户事项变更审批
 */
class ChangeBusinessApprovalPresenter(view: PostContract.View) :
    PostDataPresenter<BusinessApprovalParam>(view) {

    override fun getPostFlowable(params: BusinessApprovalParam): Flowable<CodeMsgModel>? {
        // Only requestType 1 undoes. Every other value, including an unset one, submits a review.
        // The undo call does not use approveFlag or comment.
        return if (params.requestType == 1) { //撤销审批
            ApiProcess.processTodoService
                .businessInfoAterationUndo(
                    alterationId = params.alterationId, taskId = params.taskId, projectId = params.projectId
                )
        } else { //提交审批
            ApiProcess.processTodoService
                .reviewChangeOfBusiness(
                    alterationId = params.alterationId,
                    taskId = params.taskId,
                    projectId = params.projectId,
                    approveFlag = params.approveFlag,
                    comment = params.comment
                )
        }
    }
}

/*
 * Loads and edits the overdue explanations of a follow-up task through the process task service.
 * The base get/post presenter calls getDataObservable to load and postDataObservable to submit,
 * while deleteOverdue runs a separate request through the same presenter.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.dto.OverdueDto
import com.galmera.cloud.merchants.process.entity.param.OverTimeParam
import com.galmera.cloud.merchants.process.entity.vo.OverTimeVo

import io.reactivex.Flowable

class OverduePresenter(view: PostAndGetContract.View<OverdueDto>) :
    PostAndGetContract.Presenter<OverdueDto, OverTimeParam, OverTimeVo>(view) {

    /**
     * Only the id from the params is sent.
     */
    override fun getDataObservable(params: OverTimeParam): Flowable<BaseDataModel<OverdueDto>> {
        return ApiProcess.processTaskService.queryOverdueList(id = params.id)
    }

    /**
     * Submits the reason text for the task given by followUpTaskId.
     */
    override fun postDataObservable(params: OverTimeVo): Flowable<CodeMsgModel> {
        return ApiProcess.processTaskService.postOverdueInfo(
            followUpTaskId = params.followUpTaskId,
            reasonOverdue = params.reasonOverdue
        )
    }

    /**
     * The response is passed unchanged to resultHandle, so the caller decides how to treat a
     * failure code.
     */
    fun deleteOverdue(recordId: Int, resultHandle: (CodeMsgModel) -> Unit) {
        request(ApiProcess.processTaskService.deleteOverdue(overdueExplanationId = recordId)) {
            resultHandle.invoke(it)
        }
    }
}

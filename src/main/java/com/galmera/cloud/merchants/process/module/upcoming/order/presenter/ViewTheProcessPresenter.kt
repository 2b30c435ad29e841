/*
 * Loads the detail view of one process and chooses the taskId by the item's completion state. When
 * completeFlag equals PROCESS_HAVE_DONE, the request goes out with an empty taskId; any other flag
 * passes params.taskId. Project and process ids are passed through as given.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.bean.ViewTheProcessBean
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

/**
 * <pre>
 * 查看流程
 * </pre>
 */
class ViewTheProcessPresenter(
        view: GetContract.View<ViewTheProcessBean>
) : GetContract.Presenter<TodoDetailsParam, ViewTheProcessBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<ViewTheProcessBean>> {
        // Both branches call the same endpoint; only the taskId argument differs.
        return if (params.completeFlag == MerchantsConstant.PROCESS_HAVE_DONE) {
            ApiProcess
                    .processTodoService
                    .getProcessDetailsShow(projectId = params.projectId, processId = params.processId, taskId = "")
        } else {
            ApiProcess
                    .processTodoService
                    .getProcessDetailsShow(projectId = params.projectId, processId = params.processId, taskId = params.taskId)
        }
    }
}

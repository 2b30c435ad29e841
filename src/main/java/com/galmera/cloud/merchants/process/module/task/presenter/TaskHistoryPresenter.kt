/*
 * Loads the history records of one task for a view that only reads data: the base get presenter
 * calls getGetFlowable and delivers the result.
 */
package com.galmera.cloud.merchants.process.module.task.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.param.TaskDetailsParamGet
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskHistory

import io.reactivex.Flowable

/**
 * @Description：任务历史记录
 */
class TaskHistoryPresenter(view: GetContract.View<TaskHistory>) :
    GetContract.Presenter<TaskDetailsParamGet, TaskHistory>(view) {

    /**
     * Only the id from the params is used for the query.
     */
    override fun getGetFlowable(params: TaskDetailsParamGet): Flowable<BaseDataModel<TaskHistory>> =
        ApiProcess.processTaskService.queryHistoryRecord(id = params.id)

}

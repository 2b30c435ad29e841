/*
 * Loads a DynamicBusinessDetail for a backlog task and picks the remote query by the task's
 * status. The base GetContract.Presenter receives the Flowable that getGetFlowable returns. A
 * to-do task is looked up by its task id alone. A done task uses the current-node query, which
 * also needs the object id, business type and process id.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.bean.DynamicBusinessDetail
import com.galmera.cloud.merchants.process.entity.param.SaleSubscribeBacklogParam
import io.reactivex.Flowable

class SaleSubscribeBacklogPresenter(view: GetContract.View<DynamicBusinessDetail>) : GetContract.Presenter<SaleSubscribeBacklogParam, DynamicBusinessDetail>(view) {


    override fun getGetFlowable(params: SaleSubscribeBacklogParam): Flowable<BaseDataModel<DynamicBusinessDetail>>? {

        return when (params.taskStatus) {
            SaleSubscribeBacklogParam.TODO -> {
                ApiProcess.processTodoV2Service.queryProcessTodoInfo(
                    taskId = params.taskId
                )
            }
            SaleSubscribeBacklogParam.DONE -> {
                ApiProcess.processTodoV2Service.queryProcessCurrentNodeInfo(
                    taskId = params.taskId,
                    objectId = params.objectId,
                    businessType = params.businessType,
                    processId = params.processId
                )
            }

            else -> null
        }
    }
}

/*
 * Loads the industrial-standard price detail bean for a to-do item. It picks the endpoint from the
 * item's completion flag and hands back a BaseDataModel-wrapped Flowable for the GetContract
 * presenter base.
 */
package com.galmera.cloud.merchants.process.module.upcoming.industrialstandard.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.bean.IndusStandardPriceBean
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

/**
 * Only a completeFlag equal to MerchantsConstant.PROCESS_TODO sends the taskId. Every other flag
 * value goes to the done endpoint, which is keyed by projectId and processId alone.
 */
class IndustrialStandardPricePresenter(view: GetContract.View<IndusStandardPriceBean>) : GetContract.Presenter<TodoDetailsParam, IndusStandardPriceBean>(view) {
    // pending tasks and completed ones are loaded from different endpoints
    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<IndusStandardPriceBean>> =
            if (params.completeFlag == MerchantsConstant.PROCESS_TODO) ApiProcess.processTodoService.getProcessDetailsIndustrialStandard(projectId = params.projectId, processId = params.processId, taskId = params.taskId)
            else ApiProcess.processTodoService.getProcessDetailsIndusStandardDone(projectId = params.projectId, processId = params.processId)
}

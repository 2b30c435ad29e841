package com.galmera.cloud.merchants.process.module.upcoming.house.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.process.entity.bean.HouseAddDeleteBean
import com.galmera.cloud.merchants.process.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

class HouseAddDeletePresenter(view: GetContract.View<HouseAddDeleteBean>) :
    GetContract.Presenter<TodoDetailsParam, HouseAddDeleteBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam)
        : Flowable<BaseDataModel<HouseAddDeleteBean>> {
        // Only PROCESS_TODO uses the pending endpoint with project, process and task IDs. Every
        // other flag uses the done endpoint, which receives businessId as its changeId.
        return when (params.completeFlag) {
            MerchantsConstant.PROCESS_TODO -> ApiProcess.processTodoService.getProcessDetailsHouseUpdate(
                projectId = params.projectId,
                processId = params.processId,
                taskId = params.taskId
            )
            else -> ApiProcess.processTodoService.getProcessDetailsHouseUpdateDone(
                changeId = params.businessId
            )
        }
    }

}

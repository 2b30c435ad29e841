/*
 * Loads the house-edit details for a process task and picks the endpoint by completion state.
 * Pending tasks are queried by taskId. Any other completeFlag loads the completed view by room,
 * where the room id comes from businessId.
 */
package com.galmera.cloud.merchants.process.module.upcoming.houseedit.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.HouseEditBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import io.reactivex.Flowable

class HouseEditPresenter(view: GetContract.View<HouseEditBean>) :
    GetDataPresenter<TodoDetailsParam, HouseEditBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<HouseEditBean>>? {
        // Any completeFlag other than PROCESS_TODO, including unknown values, takes the
        // completed-view branch.
        return if (params.completeFlag == MerchantsConstant.PROCESS_TODO) {
            ApiProcess
                .processTodoService
                .getProcessDetailsHouseEdit(
                    projectId = params.projectId,
                    processId = params.processId,
                    taskId = params.taskId
                )
        } else {
            ApiProcess
                .processTodoService
                .getHousingEditShowDone(
                    projectId = params.projectId,
                    processId = params.processId,
                    roomId = params.businessId.toLongOrNull() ?: -1
                )
        }
    }

}

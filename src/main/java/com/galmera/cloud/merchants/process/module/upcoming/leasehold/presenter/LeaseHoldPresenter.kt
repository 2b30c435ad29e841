/*
 * Loads the LeaseHoldBean that the lease outgoing detail screen shows. It picks one of two
 * endpoints depending on whether the item is still a to-do.
 */
package com.galmera.cloud.merchants.process.module.upcoming.leasehold.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.LeaseHoldBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import io.reactivex.Flowable

/**
 * @desc    : 租赁承包出场流程
 */
class LeaseHoldPresenter(view: GetContract.View<LeaseHoldBean>) : GetDataPresenter<TodoDetailsParam, LeaseHoldBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<LeaseHoldBean>>? {

        // To-do items are fetched by processId and taskId. Any other completeFlag value takes the
        // else branch.
        return if (params.completeFlag == MerchantsConstant.PROCESS_TODO) {
            //待办
            ApiProcess.processTodoService.getProcessDetailsLeaseHold(projectId = params.projectId,
                    processId = params.processId,
                    taskId = params.taskId)
        } else {
            // Non-to-do items are looked up by the param's businessId, which is passed as
            // outgoingId.
            ApiProcess.processTodoService.leaseContractOutgoingShow(projectId = params.projectId,
                    outgoingId = params.businessId)
        }

    }
}

/*
 * Loads the detail of a power-off notice, choosing the endpoint by whether the task is still in
 * the to-do state.
 */
package com.galmera.cloud.merchants.process.module.upcoming.powerfailure.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.PowerFailureNoticeBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import io.reactivex.Flowable

/**
 * 停电申请（详情）Presenter
 */
class PowerFailureNoticePresenter(view: GetContract.View<PowerFailureNoticeBean>) : GetDataPresenter<TodoDetailsParam, PowerFailureNoticeBean>(view) {

    /**
     * When completeFlag equals MerchantsConstant.PROCESS_TODO, the detail is fetched by projectId,
     * processId and taskId. Every other value uses the Done call instead, which is keyed only by
     * businessId, passed as extId, so the other three ids are ignored there.
     */
    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<PowerFailureNoticeBean>>? =
            when (params.completeFlag) {
                MerchantsConstant.PROCESS_TODO -> ApiProcess.processTodoService.getProcessDetailsPower(
                        projectId = params.projectId, processId = params.processId, taskId = params.taskId
                )
                else -> ApiProcess.processTodoService.getProcessDetailsPowerDone(
                        extId = params.businessId)
            }
}

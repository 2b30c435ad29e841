/*
 * Loads a customer entry's process details and picks the endpoint by completeFlag. A to-do item is
 * fetched by project, process and task id. Every other flag value is treated as finished and
 * fetched by businessId alone.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.CustomEntryBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable

class CustomEntryPresenter(view: GetContract.View<CustomEntryBean>) :
    GetDataPresenter<TodoDetailsParam, CustomEntryBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<CustomEntryBean>>? {
        return if (params.completeFlag == MerchantsConstant.PROCESS_TODO) {
            ApiProcess.processTodoService.getProcessDetailsCustomEntry(
                TokenHelper.authorization,
                params.projectId,
                params.processId,
                params.taskId
            )
        }else {
            // The finished-item call ignores projectId, processId and taskId, so businessId must
            // be set for any flag other than PROCESS_TODO.
            ApiProcess.processTodoService.getProcessDetailsCustomEnterDone(
                TokenHelper.authorization,
                params.businessId
            )
        }
    }
}

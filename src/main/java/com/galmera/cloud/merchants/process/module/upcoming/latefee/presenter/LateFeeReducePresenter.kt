/*
 * Loads late fee reduction details for a process, from one endpoint for pending tasks and another
 * for finished ones. Pending requests pass projectId, processId and taskId. Finished ones pass
 * businessId as reduceId. Only the finished response is patched, so that resultData is filled
 * whenever data is present.
 */
package com.galmera.cloud.merchants.process.module.upcoming.latefee.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.LateFeeReduceBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.entity.process.LateFeeResultDataVO
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

/**
 * @description:滞纳金减免
 */
class LateFeeReducePresenter(view: GetContract.View<LateFeeReduceBean>) :
    GetDataPresenter<TodoDetailsParam, LateFeeReduceBean>(view) {
    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<LateFeeReduceBean>>? {
        // Any completeFlag other than PROCESS_TODO is treated as finished.
        return if (params.completeFlag == MerchantsConstant.PROCESS_TODO) {
            ApiProcess.processTodoService.getProcessDetailsLateFee(
                projectId = params.projectId,
                processId = params.processId, taskId = params.taskId
            )
        } else {
            ApiProcess.processTodoService.getProcessDetailsLateFeeDone(
                reduceId = params.businessId,
                processId = params.processId
            )
                .map {
                    //判空滞纳金数据
                    if (it.data?.resultData == null) {
                        // When resultData is absent, a new one is built from the top-level
                        // dueChargesBusinessData and businessData, so readers find them in the
                        // same place either way. If data itself is null, the safe calls skip this
                        // step and the item passes through unchanged.
                        it.data?.resultData = LateFeeResultDataVO().apply {
                            dueChargesBusinessData = it.data?.dueChargesBusinessData
                            businessData = it.data?.businessData
                        }
                    }
                    it
                }
        }
    }
}

package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.LeaseOrderReviewBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import io.reactivex.Flowable

/**
 * 租赁订单审批
 */
class LeaseOrderReviewPresenter(view: GetContract.View<LeaseOrderReviewBean>) : GetDataPresenter<TodoDetailsParam,LeaseOrderReviewBean>(view) {
    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<LeaseOrderReviewBean>> {
        return if(params.completeFlag == 1){
            // The order data becomes the businessData of a new LeaseOrderReviewBean. No
            // attachments are set on this path, and code and message pass through unchanged.
            ApiProcess.processTodoService.getProcessDetailsLeaseOrderShow(orderId = params.businessId).map { it ->
                object :BaseDataModel<LeaseOrderReviewBean>(){}.also { result ->
                    result.code = it.code
                    result.message = it.message
                    result.data = LeaseOrderReviewBean().also { data ->
                        data.businessData = it.data
                    }
                }
            }
        }else{
            ApiProcess.processTodoService.getProcessDetailsLeaseOrder(projectId = params.projectId,processId = params.processId,taskId = params.taskId)
        }
    }

    /**
     * Only defers to the base completion handling and adds no handling of its own.
     */
    override fun completeRequest(data: LeaseOrderReviewBean) {
        super.completeRequest(data)


    }



}

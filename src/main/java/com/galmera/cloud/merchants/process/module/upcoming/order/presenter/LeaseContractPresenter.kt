package com.galmera.cloud.merchants.process.module.upcoming.order.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.LeaseOrderReviewBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import io.reactivex.Flowable

//租赁合同
class LeaseContractPresenter(view: GetContract.View<LeaseOrderReviewBean>) : GetDataPresenter<TodoDetailsParam,LeaseOrderReviewBean>(view) {

    /**
     * Only completeFlag equal to MerchantsConstant.PROCESS_TODO takes the task path; any other
     * value goes to the contract lookup keyed by businessId.
     */
    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<LeaseOrderReviewBean>>? = if(params.completeFlag == MerchantsConstant.PROCESS_TODO){
        ApiProcess.processTodoService.getProcessDetailsLeaseOrder(projectId = params.projectId,processId = params.processId,taskId = params.taskId)
    }else{
        ApiProcess.processTodoService.getHaveDoneLeaseContractDetails(contractId = params.businessId,projectId = params.projectId).map {
            // Builds a fresh wrapper whose code and message are copied unchanged from the contract
            // response.
            object : BaseDataModel<LeaseOrderReviewBean>(){}.also { result ->
                result.code = it.code
                result.message = it.message
                // If the response data is null, a LeaseOrderReviewBean is still created, with
                // businessData and attachmentsVOS left null.
                result.data = LeaseOrderReviewBean().also { data ->
                    data.businessData = it.data?.contract
                    data.attachmentsVOS = it.data?.attachmentsVOS
                }
            }
        }
    }

}

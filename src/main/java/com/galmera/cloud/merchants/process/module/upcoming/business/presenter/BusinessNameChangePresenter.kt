package com.galmera.cloud.merchants.process.module.upcoming.business.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.biz.ApiProcess
import com.galmera.cloud.merchants.entity.bean.BusinessNameChangeBean
import com.galmera.cloud.merchants.entity.param.TodoDetailsParam
import com.galmera.cloud.merchants.provider.global.MerchantsConstant

import io.reactivex.Flowable

/**
 * @Description: 商户事项变更流程 - 企业工商名称变更
 */
class BusinessNameChangePresenter(view: GetContract.View<BusinessNameChangeBean>) :
    GetDataPresenter<TodoDetailsParam, BusinessNameChangeBean>(view) {

    override fun getGetFlowable(params: TodoDetailsParam): Flowable<BaseDataModel<BusinessNameChangeBean>>? {
        // Any completeFlag other than PROCESS_TODO, including an unknown value, takes the
        // finished-process branch.
        return when (params.completeFlag) {
            MerchantsConstant.PROCESS_TODO -> { //待办流程
                ApiProcess.processTodoService.getProcessDetailsBusiness(
                    projectId = params.projectId, processId = params.processId, taskId = params.taskId
                )
            }
            else -> { //已完成流程(没有待办ID)
                // Finished records are looked up with businessId as the alteration id, not with
                // processId and taskId.
                ApiProcess.processTodoService.getHaveDoneChangeOfBusinessDetails(
                    alterationId = params.businessId, projectId = params.projectId
                ).map {
                    // Only code and data are copied into the new model, so processData and the
                    // task details of the bean are not filled in this branch.
                    object : BaseDataModel<BusinessNameChangeBean>() {
                        init {
                            code = it.code
                            val businessNameChangeBean = BusinessNameChangeBean().apply {
                                alteration = it.data
                            }
                            data = businessNameChangeBean
                        }
                    }
                }
            }
        }
    }
}

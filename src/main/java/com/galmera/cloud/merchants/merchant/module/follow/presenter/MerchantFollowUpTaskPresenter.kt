/*
 * Loads paged follow-up tasks, either across customers (dataType 0) or for one customer (any other
 * dataType), and cancels a task. getRequestDataObservable builds a "<dataType>_<taskType>" key,
 * looks it up in the lazy path map and caches the result in mTakeTypeRequestPath. It then calls
 * the matching customerService method with the inherited mPagerIndex and pageSize, and converts
 * the response with mapListData. cancelFollowUpTask posts through the inherited request helper.
 */
package com.galmera.cloud.merchants.merchant.module.follow.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.comm.RequestType
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.process.biz.ApiProcess
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.provider.entity.bean.task.BaseTaskModel
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

import io.reactivex.Flowable

import java.util.HashMap

class MerchantFollowUpTaskPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<out TaskFollowUp>) :
    LoadDataListPresenter<TaskFollowUp, MerchantFollowUpTaskParam>(view) {

    // Keys are "<dataType>_<taskType>", values are the request path segments
    private val mTakeRequestPath: Map<String, String> by lazy {
        HashMap<String, String>().apply {
            put("0_0","findCustomerToFollowUpTaskPageInfo")
            put("0_1","findCustomerCompleteFollowUpTaskPageInfo")
            put("0_2","findCustomerOverdueFollowUpTaskPageInfo")
            put("1_0","getCustomerToFollowUpTaskPageInfo")
            put("1_1","getCustomerCompleteFollowUpTaskPageInfo")
            put("1_2","getCustomerOverdueFollowUpTaskPageInfo")
        }
    }
    /**
     * Filled on the first request and reused for later pages. It is never cleared here, so a later
     * call with a different dataType or taskType keeps the first path. An unmatched key leaves it
     * empty, so the lookup runs again on the next call.
     */
    private var mTakeTypeRequestPath: String = ""

    override fun getRequestDataObservable(params: MerchantFollowUpTaskParam): Flowable<ListDataModel<TaskFollowUp>> {
        // Only 0 picks this branch. For example, dataType 1 with taskType 2 builds "1_2" and
        // resolves to getCustomerOverdueFollowUpTaskPageInfo.
        return if(params.dataType == 0){
            if(mTakeTypeRequestPath.isEmpty()){
                mTakeTypeRequestPath = mTakeRequestPath["0_${params.taskType}"]
                    ?: ""
            }
            // The cross-customer query filters by manager name and customer name.
            ApiMerchantBuild.customerService
                .getAllTaskFlowUpData(taskType = mTakeTypeRequestPath, pageNo = mPagerIndex, pageSize = pageSize,
                    managerName = params.managerName, customerName = params.customerName)
                .map {it: BaseTaskModel<TaskFollowUp> ->
                    mapListData(it)
                }
        }else{
            if(mTakeTypeRequestPath.isEmpty()){
                mTakeTypeRequestPath = mTakeRequestPath["1_${params.taskType}"]
                    ?: ""
            }
            // The per-customer query filters by customerId and type instead of by names.
            ApiMerchantBuild.customerService
                .getCustomerTaskFlowUpByCustomerId(taskType = mTakeTypeRequestPath, pageNo = mPagerIndex, pageSize = pageSize,
                    customerId = params.customerId, type = params.type)
                .map {it: BaseTaskModel<TaskFollowUp> ->
                    mapListData(it)
                }
        }
    }

    /**
     * The response body is ignored: success takes no arguments and is wrapped in a lambda, while
     * error goes to request as is.
     */
    fun cancelFollowUpTask(id:String,taskDesc:String,success: () -> Unit,error: () -> Unit){
        request(ApiProcess.processTaskService.cancelFollowUpTask(id = id, taskDesc = taskDesc),RequestType.POST,error, {
            success()
        })
    }
}

/*
 * Loads the paged clue list for the public resource pool screen and offers delete and claim
 * actions on a customer. Depending on allotStatus, each page comes from one of two clue endpoints.
 * Either way, the response's total record count is posted over EventBus before the page is mapped
 * for the list. The two actions call unSubscribe, send one request and report back through
 * optional success and failure callbacks.
 */
package com.galmera.cloud.merchants.merchant.module.clue.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.entity.event.PublicResourcePoolEvent
import com.galmera.cloud.merchants.entity.param.AssignedParam
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

/**
 * @Description 线索公海池Presenter
 */
class PublicResourcePoolPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<AssignedBean>) :
    LoadDataListPresenter<AssignedBean, AssignedParam>(view) {

    override fun getRequestDataObservable(params: AssignedParam): Flowable<ListDataModel<AssignedBean>> {
        // A null or any non-zero allotStatus goes to getCustomerOrPublicResPool, and only 0 takes
        // the other branch. In both branches pageNo and pageSize come from the inherited paging
        // state, and fieldmap is copied into a new HashMap.
        if (null==params.allotStatus || params.allotStatus!=0) {
            return ApiMerchantBuild.clueService.getCustomerOrPublicResPool(
                pageNo = mPagerIndex,
                pageSize = pageSize,
                map = HashMap(params.fieldmap)
            ).map {
                // This event is posted on every page response, before mapping. When data is null
                // the count is 0, and isSearchPage is passed through unchanged.
                EventBus.getDefault()
                    .post(
                        PublicResourcePoolEvent(
                            it.data?.totalRecord ?: 0,
                            2,
                            params.isSearchPage
                        )
                    )
                mapListData(it)
            }
        }else{
           //allotStatus 为 0 时走公海池接口
            params.searchKeyWord = params.name
            // searchKeyWord is set from name on the line above before fieldmap is read here, so
            // the keyword is in place when the request map is copied.
            return ApiMerchantBuild.clueService.getPublicResPool(
                pageNo = mPagerIndex,
                pageSize = pageSize,
                map = HashMap(params.fieldmap)
            ).map {
                EventBus.getDefault()
                    .post(
                        PublicResourcePoolEvent(
                            it.data?.totalRecord ?: 0,
                            2,
                            params.isSearchPage
                        )
                    )
                mapListData(it)
            }
        }
    }

    /**
     * 删除客户
     * @param customerId 客户id
     * @param success 删除客户成功回调
     * @param failure 删除客户失败回调
     * */
    fun deleteCustomer(customerId: Int, success: (() -> Unit)? = null, failure: ((String) -> Unit)? = null) {
        // The base presenter's unSubscribe() is called before the delete request is started.
        unSubscribe()
        request(ApiMerchantBuild.customerService.deleteCustomer(customerId = customerId.toString()), {
            // Success requires a non-null response whose code equals CodeMsgModel.SUCCESS_CODE. A
            // null response or any other code calls failure with the server message, or with
            // "网络错误" when the response or its message is null. Both callbacks default to null, and
            // then the outcome is dropped.
            if (null != it && it.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                failure?.invoke(it?.message ?: "网络错误")
            }
        })
    }

    /**
     * 领取客户
     * @param customerId 客户id
     * @param managerNos 负责人编号不能为空
     * @param success 领取客户成功回调
     * @param failure 领取客户失败回调
     * */
    fun allotCustomer(customerId: Int,managerNos: String, success: (() -> Unit)? = null, failure: ((String) -> Unit)? = null) {
        unSubscribe()
        // This follows the same flow as deleteCustomer. allotBusinessType is fixed at 0, and
        // managerNos is passed through unchanged.
        request(ApiMerchantBuild.customerService.allotCustomer(
            managerNos=managerNos, customerId=customerId, allotBusinessType=0), {
            if (null != it && it.code == CodeMsgModel.SUCCESS_CODE) {
                success?.invoke()
            } else {
                failure?.invoke(it?.message ?: "网络错误")
            }
        })
    }
}

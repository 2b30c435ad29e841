/*
 * Loads one customer's details for a view through the GetContract base and adds three one-off
 * actions on that customer: checking whether it can be closed, assigning it to managers, and
 * deleting it. Each action passes its service Flowable to the inherited request helper. That
 * helper's callback gives any non-null CodeMsgModel to the optional result lambda. The presenter
 * holds no state of its own.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.MerchantClientListBean
import com.galmera.cloud.merchants.entity.param.ClientDetailParam
import io.reactivex.Flowable

class ClientDetailPresenter(view: GetContract.View<MerchantClientListBean>) :
        GetContract.Presenter<ClientDetailParam, MerchantClientListBean>(view) {

    /**
     * The customer id reaches the service as its string form.
     */
    override fun getGetFlowable(params: ClientDetailParam): Flowable<BaseDataModel<MerchantClientListBean>> =
            ApiMerchantBuild.customerService
                    .queryCustomerInfo(customerId = params.customerId.toString())

    fun checkIsCanCloseCustomer(customerId: Int, result: ((CodeMsgModel) -> Unit)?) =
            request(ApiMerchantBuild.customerService
                    .checkIsCanCloseCustomer(customerId = customerId)) {
                // If the model is null or no result lambda was given, nothing is reported back to
                // the caller.
                it?.let { model -> result?.invoke(model) }
            }

    /**
     * managerNos is sent exactly as given, as one string. Any joining of several manager numbers
     * is the caller's job.
     */
    fun allotCustomer(customerId: Int,
                      managerNos: String,
                      result: ((CodeMsgModel) -> Unit)?) =
            request(ApiMerchantBuild.customerService
                    .allotCustomer(customerId = customerId,
                            managerNos = managerNos)) {
                it?.let { model -> result?.invoke(model) }
            }

    /**
     * Unlike the close check, which sends the Int id, delete sends the id as a string.
     */
    fun deleteCustomer(customerId: Int, result: ((CodeMsgModel) -> Unit)?) =
            request(ApiMerchantBuild.customerService
                    .deleteCustomer(customerId = customerId.toString())) {
                it?.let { model -> result?.invoke(model) }
            }

}

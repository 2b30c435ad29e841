/*
 * Builds one screen model for completing a customer's details by chaining two requests. The first
 * fetches the customer's missing data for a customerId and an intention stage. The second fetches
 * the dialog option data. Both results go into one ClientReplenishDataAndDialogDataBean, which is
 * wrapped in a BaseDataModel for the PostAndGetContract base. Submitting sends the filled-in param
 * as the request body.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.param.ClientReplenishParamGet
import com.galmera.cloud.merchants.merchant.entity.bean.ClientReplenishDataAndDialogDataBean
import com.galmera.cloud.merchants.merchant.entity.param.SubmitClientReplenishParam
import io.reactivex.Flowable

class ClientReplenishPresenter(view: PostAndGetContract.View<ClientReplenishDataAndDialogDataBean>) :
        PostAndGetContract.Presenter<ClientReplenishDataAndDialogDataBean, ClientReplenishParamGet, SubmitClientReplenishParam>(view) {

    /**
     * The result arrives only after both requests finish in order, because the dialog request
     * starts inside flatMap once the first response is in.
     */
    override fun getDataObservable(params: ClientReplenishParamGet): Flowable<BaseDataModel<ClientReplenishDataAndDialogDataBean>> {
        // Each call creates a new model and bean. The two lambdas below capture and fill them, so
        // the bean collects both halves across the stages.
        val model = BaseDataModel<ClientReplenishDataAndDialogDataBean>()
        val bean = ClientReplenishDataAndDialogDataBean()
        return ApiMerchantBuild.customerService
                .getCustomerToBeImproved(customerId = "${params.customerId}",
                        intentionStageId = "${params.intentionalPhaseId}")
                .flatMap {
                    // Only the first response's data is kept. Its code is not read here.
                    bean.clientReplenishDataBean = it.data
                    ApiMerchantBuild.customerService.getDialogAllData()
                }
                .map {
                    bean.dialogDataBean = it.data
                    // The second response's code goes on the model with the data; its other
                    // fields are not copied.
                    model.code = it.code
                    model.data = bean
                    model
                }
    }

    /**
     * The service's CodeMsgModel is returned unchanged for the base presenter to handle.
     */
    override fun postDataObservable(params: SubmitClientReplenishParam): Flowable<CodeMsgModel> {
        return ApiMerchantBuild.customerService
                .saveCustomerImprove(body = params)
    }

}

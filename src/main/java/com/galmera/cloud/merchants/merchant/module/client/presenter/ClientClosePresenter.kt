/*
 * Loads the intention clue list used when closing a client, and posts the close request for one
 * customer. ClientCloseParam is used for both the load and the post.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.bean.IntentionClueBean
import com.galmera.cloud.merchants.entity.param.ClientCloseParam

import io.reactivex.Flowable

class ClientClosePresenter(view: PostAndGetContract.View<List<IntentionClueBean>>)
    : PostAndGetContract.Presenter<List<IntentionClueBean>, ClientCloseParam, ClientCloseParam>(view) {

    /**
     * params is ignored here because the list request takes no arguments.
     */
    override fun getDataObservable(params: ClientCloseParam): Flowable<BaseDataModel<List<IntentionClueBean>>>
        = ApiMerchantBuild.customerService.closeIntentionClueList()
    override fun postDataObservable(params: ClientCloseParam): Flowable<CodeMsgModel>
        = ApiMerchantBuild.customerService.closeCustomer(
            customerId = params.customerId, causeId = params.causeId, remark = params.remark
        ).map {
            // Only code and message are copied into a new CodeMsgModel, which is the type the post
            // contract expects.
            CodeMsgModel().apply {
                code = it.code; message = it.message
            }
        }
}

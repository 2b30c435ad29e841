/*
 * Binds the client contact bean and its get and post param types to the generic PostAndGetContract
 * presenter.
 */
package com.galmera.cloud.merchants.merchant.module.client.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.merchants.entity.bean.ClientContactBean
import com.galmera.cloud.merchants.entity.param.ClientContactParamGet
import com.galmera.cloud.merchants.entity.param.ClientContactParamPost

import io.reactivex.Flowable

class ClientContactPresenter(view: PostAndGetContract.View<ClientContactBean>)
    : PostAndGetContract.Presenter<ClientContactBean, ClientContactParamGet, ClientContactParamPost>(view) {

    /**
     * Both overrides return null instead of a request flowable, so this presenter builds neither a
     * load request nor a submit request.
     */
    override fun getDataObservable(params: ClientContactParamGet): Flowable<BaseDataModel<ClientContactBean>>? = null

    override fun postDataObservable(params: ClientContactParamPost): Flowable<CodeMsgModel>? = null
}

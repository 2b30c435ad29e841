package com.td.framework.mvp.presenter

import com.td.framework.mvp.contract.PostAndGetContract

/**
 * Loads one object (getData) and sends another (postData). Success reaches getDataSuccess /
 * postDataSuccess; a failure reaches getDataFail / postDataFail and then the view's onFail.
 *
 * @param T the loaded data
 * @param G the parameters of the load
 * @param P the parameters of the send
 */
abstract class PostAndGetPresenter<T, G, P>(view: PostAndGetContract.View<out T>) :
    PostAndGetPresenterBase<T, G, P>(view) {

    fun getData(param: G) {
        requestData(param)
    }

    fun postData(param: P) {
        sendData(param)
    }
}

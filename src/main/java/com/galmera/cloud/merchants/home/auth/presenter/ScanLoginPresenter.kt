/*
 * Handles QR-code login for the scan screen. loginPrepare sends the scanned token through
 * scanService and passes the result to one of two callbacks. login picks a confirm or cancel
 * request by loginType and calls the view's postSuccess when that request emits. No state is kept
 * here.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.home.auth.data.param.ScanLoginParam
import com.galmera.cloud.merchants.home.biz.ApiHome
import com.galmera.cloud.merchants.provider.biz.Api
import com.galmera.cloud.merchants.provider.entity.bean.ScanResult
import io.reactivex.Flowable

/**
 * 扫码登录
 */
class ScanLoginPresenter(view: PostContract.View) : PostContract.Presenter<ScanLoginParam>(view) {

    fun loginPrepare(lgToken: String, success: (ScanResult) -> Unit, failure: (String) -> Unit) {
        request(Api.scanService.scanCancelLogin(lgToken = lgToken), onNext = {
            it?.run {
                if (this.code == CodeMsgModel.SUCCESS_CODE) {
                    // The data goes to the caller as it is; the caller uses its aBoolean to decide
                    // whether the code is still usable.
                    success.invoke(this.data)
                } else {
                    failure.invoke(this.message)
                }
            } ?: let {
                failure.invoke("数据解析错误")
            }
        })
    }

    fun login(params: ScanLoginParam) {
        // postSuccess gets nothing from the response, so the view has to remember which loginType
        // it sent.
        post(loginObservable(params), onNext = { v.postSuccess() })
    }

    // 1: confirm login, 2: cancel login
    private fun loginObservable(params: ScanLoginParam): Flowable<BaseDataModel<ScanResult>>? {
        // A loginType other than 1 or 2 gives null, so no request object is built.
        return when (params.loginType) {
            1 -> {
                ApiHome.HOME_SERVICE.scanLogin(lgtoken = params.loginToken)
            }
            2 -> {
                ApiHome.HOME_SERVICE.scanCancelLogin(lgtoken = params.loginToken)
            }
            else -> {
                null

            }
        }
    }

    override fun getPostFlowable(params: ScanLoginParam): Flowable<CodeMsgModel>? {
        return null
    }
}

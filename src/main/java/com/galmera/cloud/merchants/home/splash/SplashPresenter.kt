/*
 * Turns a SplashParam into the network Flowable for the splash screen's current step: the
 * permission list through the authentication service, or the publish status through the version
 * service.
 */
package com.galmera.cloud.merchants.home.splash

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.home.biz.ApiAuthentication
import com.galmera.cloud.merchants.provider.biz.Api
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable

class SplashPresenter(v: GetContract.View<Any>) : GetContract.Presenter<SplashParam, Any>(v) {

    /**
     * 抽象获取获取网络请求 flowable
     */
    override fun getGetFlowable(params: SplashParam): Flowable<BaseDataModel<Any>>? {
        @Suppress("UNCHECKED_CAST")
        return when (params.currentOperation) {
            SplashParam.CHECK_PERMISSION -> {
                // The getAuth result is cast to the untyped model, and appType keeps its default
                // of 1.
                ApiAuthentication.authenticationService.getAuth(token = TokenHelper.getAuthorization()) as Flowable<BaseDataModel<Any>>
            }
            SplashParam.CHECK_PUBLISH_STATE -> {
                Api.versionService.checkVersionStatus()
            }
            else -> {
                // Any other operation, including the initial 0, yields no request.
                null
            }
        }
    }

}

/*
 * Replaces the secret-key response with the permission request and ignores its input. The
 * authorization header is read from TokenHelper.authorization when this runs, so the login step
 * must already have stored it.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.home.auth.data.dto.AuthenticationDto
import com.galmera.cloud.merchants.home.biz.ApiAuthentication
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import io.reactivex.functions.Function

object GetFlowableAuthMapper
    : Function<BaseDataModel<String>, Flowable<BaseDataModel<AuthenticationDto>>> {
    override fun apply(t: BaseDataModel<String>): Flowable<BaseDataModel<AuthenticationDto>> {
        return ApiAuthentication.authenticationService.getAuth(TokenHelper.authorization)
    }
}

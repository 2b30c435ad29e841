/*
 * Exposes a lazily built AuthenticationService whose Retrofit is created once, with
 * KeyConstant.REQUEST_URL passed to getRetrofit at first access.
 */
package com.galmera.cloud.merchants.home.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.home.biz.service.AuthenticationService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import retrofit2.Retrofit

object ApiAuthentication {

    private val retrofit: Retrofit by lazy {
        // Because of lazy, changes to REQUEST_URL after this first access do not reach this
        // client.
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    val authenticationService: AuthenticationService by lazy {
        retrofit.create(AuthenticationService::class.java)
    }

}

/*
 * On first use, lazily builds one Retrofit from KeyConstant.REQUEST_URL and creates TokenService
 * from it once.
 */
package com.galmera.cloud.merchants.provider.biz.token

import com.td.framework.biz.BaseApi
import retrofit2.Retrofit

object ApiToken {
    val tokenService: TokenService by lazy {
        retrofit.create(TokenService::class.java)
    }
    /**
     * REQUEST_URL has to be set before tokenService is first read. Later changes to it do not
     * reach this cached instance.
     */
    internal val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }
}

/*
 * Holds a HomeService created once, from BaseApi's Retrofit, on first use of HOME_SERVICE, and
 * reused afterwards.
 */
package com.galmera.cloud.merchants.home.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.home.biz.service.HomeService
import retrofit2.Retrofit

object ApiHome {

    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val HOME_SERVICE: HomeService by lazy {
        retrofit.create(HomeService::class.java)
    }

}

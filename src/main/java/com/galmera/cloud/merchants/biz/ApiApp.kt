/*
 * Builds one Retrofit instance and the AppService proxy made from it, each on first access.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.biz.service.AppService
import retrofit2.Retrofit

object ApiApp {

    private val retrofit: Retrofit by lazy { BaseApi.getInstance().getRetrofit(true) }
    val appService: AppService by lazy { retrofit.create(AppService::class.java) }

}

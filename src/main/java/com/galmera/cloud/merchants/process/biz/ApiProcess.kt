/*
 * Central access point for the module's HTTP services: one Retrofit instance, obtained from
 * BaseApi with KeyConstant.REQUEST_URL as its base, backs every service proxy below, so all four
 * share one base URL and one client setup. Nothing is built until a service is first used.
 */
package com.galmera.cloud.merchants.process.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.process.biz.service.HomePageService
import com.galmera.cloud.merchants.process.biz.service.ProcessTaskService
import com.galmera.cloud.merchants.process.biz.service.ProcessTodoService
import com.galmera.cloud.merchants.process.biz.service.ProcessTodoV2Service
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import retrofit2.Retrofit

/**
 * 接口Api
 */
object ApiProcess {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first accesses still create only one
     * Retrofit, and each service property below triggers it on first read.
     */
    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(
            true,
            KeyConstant.REQUEST_URL
        )
    }

    val processTaskService: ProcessTaskService by lazy {
        retrofit.create(
            ProcessTaskService::class.java
        )
    }
    val processTodoService: ProcessTodoService by lazy {
        retrofit.create(
            ProcessTodoService::class.java
        )
    }
    val processTodoV2Service: ProcessTodoV2Service by lazy {
        retrofit.create(
            ProcessTodoV2Service::class.java
        )
    }
    val homePageService: HomePageService by lazy {
        retrofit.create(
            HomePageService::class.java
        )
    }
}

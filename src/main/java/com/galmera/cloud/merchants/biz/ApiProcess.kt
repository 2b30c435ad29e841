/*
 * Creates the shared Retrofit instance from BaseApi once, on the first access of any service
 * below, and then builds each service proxy from it once, on that service's own first access.
 * Kotlin's default lazy mode synchronizes each of these first creations across threads.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.client.party.biz.service.PersonalUserService
import com.galmera.cloud.merchants.biz.service.ProcessTaskService
import com.galmera.cloud.merchants.biz.service.ProcessTodoService
import com.galmera.cloud.merchants.biz.service.UniversalService
import retrofit2.Retrofit

object ApiProcess {

    /**
     * Every service below reuses this one instance, so all of them share its configuration.
     */
    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true)
    }

    val personalUserService: PersonalUserService by lazy {
        retrofit.create(PersonalUserService::class.java)
    }

    /***
     * 任务中心
     */
    val processTaskService: ProcessTaskService by lazy {
        retrofit.create(ProcessTaskService::class.java)
    }

    /***
     * 总单接口通用
     */
    val universalService: UniversalService by lazy {
        retrofit.create(UniversalService::class.java)
    }

    val processTodoService: ProcessTodoService by lazy {
        retrofit.create(ProcessTodoService::class.java)
    }
}

/*
 * Lazily builds one Retrofit instance on KeyConstant.REQUEST_URL and derives the assistant,
 * reservation and resource interface proxies from it.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.biz.service.AssistantService
import com.galmera.cloud.merchants.biz.service.ReservedService
import com.galmera.cloud.merchants.biz.service.ResourceService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant

/**
 * @description: 数据交互服务
 **/
object ApiRelease {

    /**
     * Created on the first read of any of the three services below, then shared by all of them.
     */
    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    /**
     * 助手接口
     */
    val assistantService by lazy {
        retrofit.create(AssistantService::class.java)
    }

    /**
     * 预定接口
     */
    val reservedService by lazy {
        retrofit.create(ReservedService::class.java)
    }

    /**
     * 资源接口
     */
    val resourceService by lazy {
        retrofit.create(ResourceService::class.java)
    }

}

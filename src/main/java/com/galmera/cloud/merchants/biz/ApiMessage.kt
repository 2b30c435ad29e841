/*
 * Gives lazily created access to the message HTTP interface through its own Retrofit instance on
 * KeyConstant.REQUEST_URL, built on the first read of messagelService.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.biz.service.MessagelService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant

/**
 * @description: 消息数据交互服务
 **/
object ApiMessage {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    /**
     * 消息接口
     */
    val messagelService by lazy {
        retrofit.create(MessagelService::class.java)
    }
}

/*
 * Exposes the report and boss HTTP interfaces as lazily created Retrofit proxies that share one
 * Retrofit instance on KeyConstant.REQUEST_URL.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.biz.service.BossService
import com.galmera.cloud.merchants.biz.service.ReportService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant

/**
 * @description: 数据交互服务
 **/
object ApiReportBuild {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    /**
     * 报表接口
     */
    val reportService by lazy {
        // Each proxy is made once on first access and reused for later calls.
        retrofit.create(ReportService::class.java)
    }

    /**
     * 老板接口
     */
    val bossService by lazy {
        retrofit.create(BossService::class.java)
    }
}

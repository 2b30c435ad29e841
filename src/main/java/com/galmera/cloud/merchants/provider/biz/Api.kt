/*
 * Exposes lazily created Retrofit service proxies for scanning and version requests, each built on
 * first access from a Retrofit that BaseApi supplies for KeyConstant.REQUEST_URL.
 */
package com.galmera.cloud.merchants.provider.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.provider.biz.scan.ScanService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant
import com.galmera.cloud.merchants.provider.biz.version.VersionService

object Api {

    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    /**
     * Built by the same call and arguments as retrofit, but kept as a separate lazy instance.
     */
    private val trojanRetrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    val scanService: ScanService by lazy { retrofit.create(ScanService::class.java) }

    val versionService: VersionService by lazy { trojanRetrofit.create(VersionService::class.java) }
}

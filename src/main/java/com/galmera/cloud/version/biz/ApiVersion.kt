/*
 * Lazily builds a Retrofit from BaseApi for VersionConfig.UPDATE_IP, and a VersionService from it,
 * on first use of versionService, so later changes to UPDATE_IP are not seen.
 */
package com.galmera.cloud.version.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.version.biz.service.VersionService
import com.galmera.cloud.version.conf.VersionConfig
import retrofit2.Retrofit

object ApiVersion {

    /**
     * Retrofit
     */
    private val retrofit: Retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, VersionConfig.UPDATE_IP)
    }

    val versionService: VersionService by lazy {
        retrofit.create(VersionService::class.java)
    }
}

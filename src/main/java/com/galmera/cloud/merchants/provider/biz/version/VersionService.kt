/*
 * Declares a Retrofit GET request for version status; callers may omit both query values, which
 * then default to the Android tag and app type 101.
 */
package com.galmera.cloud.merchants.provider.biz.version

import com.td.framework.model.bean.BaseDataModel

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {

    /**
     * 检测版本状态
     *
     * @param tag 当前是什么平台
     * @param appType App类型
     */
    @GET("system/api/version_info/trojan")
    fun checkVersionStatus(
            @Query("tag") tag: String = "Android",
            @Query("appType") appType: String = "101"
    ): Flowable<BaseDataModel<Any>>
}

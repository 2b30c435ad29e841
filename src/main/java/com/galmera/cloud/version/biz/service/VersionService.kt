/*
 * Retrofit GET on version_info/List for update checks; callers pass appType, tag defaults to
 * Android and need_token to false, and the wrapped VersionInfo arrives as a Flowable.
 */
package com.galmera.cloud.version.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.version.model.VersionInfo
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {

    @GET("version_info/List")
    fun checkAppUpdate(
        @Query("tag") tag: String = "Android",
        @Query("need_token") needToken: Boolean = false,
        @Query("appType") appType: String
    ): Flowable<BaseDataModel<VersionInfo>>
}

/*
 * Declares the Retrofit endpoints for reading app version records, either one by id or as a paged
 * list. Both default the Authorization header to TokenHelper.getAuthorization().
 */
package com.galmera.cloud.merchants.user.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.user.entity.bean.VersionInfoListBean

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Neither path has a leading slash, so both are appended to the base URL path. Calling
 * queryVersionList with no arguments sends tag=Android, appType=101, pageNumber=1 and pageSize=10.
 * The caller therefore gets only the first page of ten records unless it passes a later
 * pageNumber.
 */
interface VersionService {


    /**
     * 获取版本更新详情
     *
     * @param authorization
     * @param id
     * @return
     */
    @GET("system/version_info/detail")
    fun queryVersionDetail(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(), @Query("id") id: Long): Flowable<BaseDataModel<VersionInfoListBean>>

    /**
     * 获取版本更新列表
     *
     * @param authorization
     * @param tag
     * @param appType
     * @param pageNumber
     * @param pageSize
     * @return
     */
    @GET("system/version_info/list")
    fun queryVersionList(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(), @Query("tag") tag: String = "Android", @Query("appType") appType: Int = 101, @Query("pageNumber") pageNumber: Int = 1, @Query("pageSize") pageSize: Int = 10): Flowable<ListDataModelImp<VersionInfoListBean>>


}

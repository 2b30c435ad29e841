/*
 * Declares the home page component endpoints as a Retrofit interface: reading the user's component
 * list or one component's details, and saving, deleting or exchanging user components. Each call
 * returns a Flowable that sends its request only when subscribed. The Authorization header and
 * projectId default to TokenHelper values, which Kotlin evaluates at each call, so a changed token
 * or project is picked up without rebuilding the proxy.
 */
package com.galmera.cloud.merchants.process.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.process.entity.bean.ComponentsConfigBean
import com.galmera.cloud.merchants.process.entity.vo.ExchangeUserComponentsVO
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only getAssemblyByPid uses a path starting with a slash, which Retrofit resolves from the host
 * root and so drops any path segment in the base URL; the other paths are appended to it. Because
 * pid comes after the defaulted projectId, callers must pass pid by name to keep that default.
 * exchangeUserComponents sends its list as the converted request body, with saveType in the query
 * string, while saveUserComponent posts form fields instead.
 */
interface HomePageService {
    /**
     * 查询列表、查询所有组件
     */
    @GET("customerQuery/app/home_page/getUserComponentsList")
    fun getUserComponentsList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<ComponentsConfigBean>>

    /**
     * 保存组件
     */
    @FormUrlEncoded
    @POST("customerQuery/app/home_page/saveUserComponent")
    fun saveUserComponent(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Field("id") id: String,
        @Field("saveType") saveType: String,
        @Field("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<CodeMsgModel>

    /**
     * 根据组件Id获取组件详情
     */
    @GET("/customerQuery/app/home_page/getAssemblyByPid")
    fun getAssemblyByPid(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("positionType") positionType: Int,
        @Query("businessType") businessType: String,
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("pid") pid: Int
    ): Flowable<BaseDataModel<ComponentsConfigBean>>
    /**
     * 删除个人组件
     */
    @GET("customerQuery/app/home_page/deleteUserComponent")
    fun deleteUserComponent(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("userComponentId") userComponentId: String,
        @Query("saveType") saveType: String
    ): Flowable<CodeMsgModel>
    /**
     * 保存个人组件
     */
    @POST("customerQuery/app/home_page/exchangeUserComponents")
    fun exchangeUserComponents(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("saveType") saveType: String,
        @Body vo: ArrayList<ExchangeUserComponentsVO>
    ): Flowable<CodeMsgModel>
}

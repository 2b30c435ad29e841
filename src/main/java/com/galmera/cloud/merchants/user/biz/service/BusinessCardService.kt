/*
 * Declares the Retrofit endpoints for the digital business card. They check a user's mini program
 * status, load the tag and profile templates, save tags, attachments, profile data, base card info
 * and share screenshots, and fetch a card's details. Every method sends an Authorization header
 * that defaults to TokenHelper.getAuthorization(), evaluated at each call that leaves it out. Save
 * calls take a raw RequestBody, so the caller sets both the content and its media type. Reads
 * return BaseDataModel wrappers and writes return CodeMsgModel.
 */
package com.galmera.cloud.merchants.user.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardBean
import com.galmera.cloud.merchants.user.entity.bean.BusinessCardPersonageBean

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path the base URL carries. checkStatusMiniProgram puts userId into the URL path,
 * while queryBusinessCardDetail sends it as a query parameter. The two list results are marked
 * JvmSuppressWildcards so their element type appears in the JVM signature without wildcards when
 * the response converter reads it.
 */
interface BusinessCardService {

    /**
     * 小程序状态查询
     */
    @GET("/user/app/visitors/user/status/{userId}")
    fun checkStatusMiniProgram(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path("userId") userId: Int
    ): Flowable<BaseDataModel<Boolean>>

    /**
     * 查询标签库
     * 名片-----------------------------------------------------------------------
     */
    @GET("/customer/businesscard/tags/init/get")
    fun queryInitLabels(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<@kotlin.jvm.JvmSuppressWildcards MutableList<BusinessCardBean.Tag>>>

    /**
     * 保存自定义标签
     */
    @POST("/customer/businesscard/tags/save")
    fun saveCustomLabel(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * 放到我的空间 添加附件
     */
    @POST("/customer/businesscard/attach/save")
    fun saveMySpaceAttachments(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * 查询个人信息初始模版
     */
    @GET("/customer/businesscard/profiles/init/get")
    fun queryPersonInfoTemplates(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<@kotlin.jvm.JvmSuppressWildcards List<BusinessCardPersonageBean>>>

    /**
     * 保存个人信息
     */
    @POST("/customer/businesscard/profile/save")
    fun savePersonInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * 保存分享截图
     */
    @POST("/customer/businesscard/styleimg/save")
    fun postScreenshot(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * 编辑or保存基础信息
     */
    @POST("/customer/businesscard/base/save")
    fun saveBusinessCardInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * 查询数字名片详情
     */
    @GET("/customer/app/visitors/businesscard/get")
    fun queryBusinessCardDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("userId") userId: Int
    ): Flowable<BaseDataModel<BusinessCardBean>>

    /**
     * 名片-----------------------------------------------------------------------
     */

}

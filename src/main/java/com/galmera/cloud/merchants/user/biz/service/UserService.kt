/*
 * Declares the Retrofit endpoints for the account: default project, profile details, password
 * captcha, captcha check, password change and reset, profile edit, account cancellation and the
 * external card. Most calls default the Authorization header to TokenHelper.getAuthorization().
 * getModifyPasswordCaptcha and forGetPassword declare no header, so they send no token at all.
 * Form-encoded methods send their Field values as an application/x-www-form-urlencoded body.
 * verificationCode and updateExternalCardInfo instead send a whole bean as the body, which relies
 * on a converter registered on the shared Retrofit.
 */
package com.galmera.cloud.merchants.user.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.ProjectsBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.user.data.bean.ResetPwdBean
import com.galmera.cloud.merchants.user.data.bean.VcardInfoBean
import com.galmera.cloud.merchants.user.entity.bean.ExternalCardInfoBean
import com.galmera.cloud.merchants.user.entity.bean.VerificationCodeInfo

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths without a leading slash are appended to the base URL path, while /user/app/card/get and
 * /user/app/card/edit resolve against the host root. forGetPassword sends its newPassword argument
 * under the form field name password. When cancelAccount gets no userId, it takes
 * TokenHelper.getTokenInfo()?.userid. With no token info it falls back to 0, so the request goes
 * out with userId=0.
 */
interface UserService {

    /**
     * 获取默认的项目id
     */
    @GET("customerQuery/security/user/projectsForApp")
    fun getDefaultProject(@Header("Authorization") authorization: String = TokenHelper.getAuthorization()): Flowable<BaseDataModel<ProjectsBean>>

    /**
     * 获取个人资料信息
     */
    @GET("user/uaa_user/app/detail")
    fun getPeopleInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization()): Flowable<BaseDataModel<VcardInfoBean>>

    /**
     * 获取修改密码验证码
     */
    @FormUrlEncoded
    @POST("user/uaa_user/app/getCaptcha")
    fun getModifyPasswordCaptcha(
        @Field("NECaptchaValidate") NECaptchaValidate: String,
        @Field("mobile") mobile: String): Flowable<CodeMsgModel>

    /**
     * 验证验证码
     */
    @POST("user/uaa_user/app/captcha/check")
    fun verificationCode(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                         @Body body: VerificationCodeInfo): Flowable<CodeMsgModel>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/uaa_user/app/modifyPassword")
    fun modifyPassword(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field("phone") phone: String,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
        @Field("confirmPassword") confirmPassword: String,
        @Field("captcha") captcha: String
    ): Flowable<ResetPwdBean>

    /**
     * 忘记密码重置
     */
    @FormUrlEncoded
    @POST("user/uaa_user/app/forGetPassword")
    fun forGetPassword(
        @Field("phone") phone: String,
        @Field("password") newPassword: String,
        @Field("captcha") captcha: String
    ): Flowable<ResetPwdBean>

    /**
     * 编辑员工个人信息
     */
    @FormUrlEncoded
    @POST("user/uaa_user/app/edit")
    fun editUserInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                     @Field("id") id: Int,
                     @Field("headPhoto") headPhoto: String,
                     @Field("mobile") mobile: String,
                     @Field("realName") realName: String,
                     @Field("gender") gender: String,
                     @Field("email") email: String): Flowable<CodeMsgModel>

    /**
     * 注销账号
     */
    @POST("user/app/uaa_user/dis_en")
    fun cancelAccount(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                      @Query("userId") userId: Int = TokenHelper.getTokenInfo()?.userid ?: 0): Flowable<CodeMsgModel>

    /**
     * 获取外接名片信息
     */
    @GET("/user/app/card/get")
    fun getExternalCardInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                                 @Query("userId") userId: Int): Flowable<BaseDataModel<ExternalCardInfoBean>>

    /**
     * 修改个人资料信息
     */
    @POST("/user/app/card/edit")
    fun updateExternalCardInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
                              @Body body: ExternalCardInfoBean): Flowable<CodeMsgModel>

}

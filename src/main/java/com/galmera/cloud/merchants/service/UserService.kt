package com.galmera.cloud.merchants.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.ProjectCityBean
import com.galmera.cloud.merchants.entity.bean.ResetPwdBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 用户体系
 */
interface UserService {

    /*****************************************商家平台基础*******************************************/

    /**
     * 获取项目列表
     * /security/user/projects
     */
    @GET("security/user/projects")
    fun getProject(@Header("Authorization") authorization: String = TokenHelper.authorization): Flowable<BaseDataModel<List<ProjectCityBean>>>


    /**
     * 获取修改密码验证码
     * /uaa_user/app/getCaptcha
     */
    @FormUrlEncoded
    @POST("uaa_user/app/getCaptcha")
    fun getModifyPasswordCaptcha(@Field("NECaptchaValidate") captcha: String, @Field("mobile") mobile: String): Flowable<CodeMsgModel>

    /**
     * 忘记密码
     * /uaa_user/app/forGetPassword
     */
    @FormUrlEncoded
    @POST("uaa_user/app/forGetPassword")
    fun forGetPassword(@Field("phone") phone: String, @Field("password") password: String, @Field("captcha") captcha: String): Flowable<ResetPwdBean>

    /**
     * 修改密码
     * /uaa_user/app/modifyPassword
     */
    @FormUrlEncoded
    @POST("uaa_user/app/modifyPassword")
    fun modifyPassword(@Header("Authorization") authorization: String = TokenHelper.authorization, @Field("phone") phone: String, @Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String, @Field("confirmPassword") confirmPassword: String,@Field("captcha") captcha: String): Flowable<ResetPwdBean>
}

package com.galmera.cloud.client.party.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.VcardInfoBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 个人中心相关请求
 **/
interface PersonalUserService {
    //个人资料（与 UserService.getPeopleInfo 同一接口）
    @GET("user/uaa_user/app/detail")
    fun getPeopleInfo(@Header("Authorization") authorization: String = TokenHelper.getAuthorization()): Flowable<BaseDataModel<VcardInfoBean>>

    //修改个人信息
    @POST("system/api/sparty_Position/edit/userInfo")
    @FormUrlEncoded
    fun editUserInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field("id") id: Int,
        @Field("userIntro") userIntro: String? = null,
        @Field("realName") realName: String,
        @Field("headPhoto") headPhoto: String,
        @Field("gender") gender: Int? = null
    ): Flowable<CodeMsgModel>
}

package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.dto.ReceiveGuestDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  desc: 大客户相关service
 */
interface VipCustomerService {

    /**
     *  查询收藏大客户
     */
    @GET("customerQuery/app/home_page/selectFollowListApp")
    fun vipCustomerList(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<ReceiveGuestDto>>


    /**
     *   添加收藏大客户
     */
    @FormUrlEncoded
    @POST("customerQuery/app/home_page/saveFollowApp")
    fun addVipCustomer(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field("projectId") projectId: String = TokenHelper.getProjectId(),
        @Field("customerId") customerId: Long
    ): Flowable<CodeMsgModel>

    /**
     *   移除收藏大客户
     */
    @FormUrlEncoded
    @POST("customerQuery/app/home_page/deleteFollowApp")
    fun deleteVipCustomer(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Field("id") id: Int
    ): Flowable<CodeMsgModel>

    /**
     *   大客户拖动排序
     */
    @POST("customerQuery/app/home_page/updateFollowListApp")
    fun sortVipCustomerList(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>
}

package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.ReserveBean
import com.galmera.cloud.merchants.entity.param.ReserveParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 预留API
 */
interface ReservedService {

    /**
     * 报备详情-预留按钮
     */
    @POST("/resource/building/app/roomReservation/add")
    fun addRoomReservation(@Header("Authorization") authorization: String = TokenHelper.authorization, @Body body: ReserveParam): Flowable<BaseDataModel<ReserveBean>>


    /**
     * 预留校验
     */
    @GET("/resource/building/app/roomReservation/check")
    fun checkRoomReservation(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
                             @Query("roomId") roomId: Int): Flowable<BaseDataModel<String>>

    /**
     * 报备预留-取消
     */
    @PUT("/resource/building/app/roomReservation/cancel")
    fun cancelRoomReservation(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("projectId") projectId: Long = TokenHelper.projectId.toLong(),
                              @Query("id") reserveId: Int): Flowable<BaseDataModel<String>>


}

/*
 * Declares the rent and enterprise cost calculator endpoints, the lookup of the calculator's input
 * items and a floor resource search, each sending TokenHelper's Authorization header by default.
 * postLittleAssistantBean and postLittleAssistantBeanV2 take the same LittleAssistantParam and
 * return the same LittleAssistantBean. Callers can therefore move to V2 by changing only the
 * method name.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.AssistantSettingV2Bean
import com.galmera.cloud.merchants.entity.bean.LittleAssistantBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchBean
import com.galmera.cloud.merchants.entity.param.LittleAssistantParam
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AssistantService {

    /**
     * 移动端小助手租金计算器专用
     */
    @Deprecated("接口变更请使用postLittleAssistantBeanV2")
    @POST
            ("customerQuery/admin/newOrder/average")
    /**
     * Kotlin's Deprecated annotation only raises warnings at call sites, so the old path can still
     * be called.
     */
    fun postLittleAssistantBean(@Header("Authorization") token: String = TokenHelper.authorization,@Body param: LittleAssistantParam): Flowable<BaseDataModel<LittleAssistantBean>>

    /**
     * 小助手原有功能计算结果接口变更
    小助手租金计算器、企业成本计算器
     */
    @POST
            ("customerQuery/app/helper/calculate")
    fun postLittleAssistantBeanV2(@Header("Authorization") token: String = TokenHelper.authorization,@Body param: LittleAssistantParam): Flowable<BaseDataModel<LittleAssistantBean>>

    /**
     *
     * 查询配置参数,供计算器调用输入条件项使用
     */
    @GET("system/system/systemSettingItem/availableCalculParamItem")
    fun querySettingData(@Header("Authorization") token: String = TokenHelper.authorization, @Query("objectId") projectId: String = TokenHelper.projectId, @Query("columnLevel") columnLevel: String="2"): Flowable<BaseDataModel<ArrayList<AssistantSettingV2Bean>>>

    /**
     * Each entry of map becomes one query parameter. Retrofit throws for a null key or value in a
     * QueryMap, so every filter must be a non-null string.
     */
    @GET("customerQuery/app/home_page/resourceDetail/list")
    fun searchFloor(@Header("Authorization") token: String = TokenHelper.authorization,@QueryMap map: Map<String,String>) : Flowable<BaseDataModel<ResourceSearchBean>>

}

package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.merchants.entity.bean.ReportBean
import com.galmera.cloud.merchants.entity.bean.ReportSublistListBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 描述　: 报备相关api
 */
interface ReportService {

    /**
     * 根据企业名称查询报备项目列表
     * @param authorization 认证token
     * @return BaseDataModel<ReportBean>
     */
    @GET("reporting/report/common/search")
    fun getReportsData(@Header("Authorization") authorization: String = TokenHelper.authorization,
                       @Query(value = "customerParam", encoded = true) customerParam: String,
                       @Query("pageNo") pageNo: Int = 1,
                       @Query("pageSize") pageSize: Int = 20,
                       @Query("resourceId") resourceId: String): Flowable<BaseDataModel<ReportBean>>

    /**
     * 根据企业名称查询报备子列表项目列表
     * @param authorization 认证token
     * @return BaseDataModel<ReportSublistListBean>
     */
    @GET("reporting/report/common/search")
    fun getSublistReportsData(@Header("Authorization") authorization: String = TokenHelper.authorization,
                              @Query(value = "customerParam", encoded = true) customerParam: String,
                              @Query("pageNo") pageNo: Int = 1,
                              @Query("pageSize") pageSize: Int = 20,
                              @Query("resourceId") resourceId: String): Flowable<BaseDataModel<ReportSublistListBean>>

    /**
     * 查询企业是否关注
     * @param authorization 认证token
     * @return BaseDataModel<Boolean> 是否关注
     */
    @GET("/customer/app/follow/isFollowed")
    fun queryCustomerIsFollow(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("name") name: String, @Query("projectId") projectId: String = TokenHelper.projectId): Flowable<BaseDataModel<Boolean>>

    /**
     * 关注企业
     * @param authorization 认证token
     * @return CodeMsgModel 关注是否succ
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/customer/app/follow/followOneCompany")
    fun followEnterprise(@Header("Authorization") authorization: String = TokenHelper.authorization, @Body body: RequestBody): Flowable<CodeMsgModel>
}

/*
 * Declares two Retrofit GET calls: one cancels a scan login, identified by the lgtoken query
 * value, and one queries enterprise business information by name. Each wraps its payload in
 * BaseDataModel and returns an RxJava Flowable.
 */
package com.galmera.cloud.merchants.provider.biz.scan

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailPBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.ScanResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Both Authorization arguments are Kotlin defaults, so TokenHelper.getAuthorization() reads the
 * stored header again on every call. Because neither path starts with "/", both resolve under the
 * path of whatever base URL the Retrofit instance was built with.
 */
interface ScanService {
    /**** 扫码取消登录***/
    @GET("oauthep/uaa/uaa_user/applogin")
    fun scanCancelLogin(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("lgtoken") lgToken: String
    ): Flowable<BaseDataModel<ScanResult>>

    /***查询企业工商信息***/
    @GET("customer/app/customer_expansion_function/query_customer_business")
    fun getEnterpriseQueryDetail(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("name") name: String
    ): Flowable<BaseDataModel<EnterpriseQueryDetailPBean>>
}

/*
 * Declares the Retrofit GET endpoints for console permissions and reports, the personal home page,
 * project lists and map statistics. Each endpoint returns a Flowable of BaseDataModel and sends an
 * Authorization header. The header, projectId and companyId default to values read from
 * TokenHelper. Kotlin evaluates these defaults on every call, so each request reflects
 * TokenHelper's state at the moment it is built, not when the service was created.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.HomeMainBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.report.module.chart.entity.param.MapDataBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.PortalHomePageSecurityBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.ProjectCityBean
import com.galmera.cloud.merchants.report.module.chart.entity.param.UseTypeDataBean

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AppService {
    @GET
    ("user/app/security/getConsolePermission")
    fun getConsolePermission(@Header("Authorization") authorization: String = TokenHelper.authorization): Flowable<BaseDataModel<PortalHomePageSecurityBean>>

    @GET
    ("user/app/security/getConsoleReportList")
    fun getConsoleReportList(@Header("Authorization") authorization: String = TokenHelper.authorization): Flowable<BaseDataModel<List<ComponentVO>>>



    @GET
    ("customerQuery/app/home_page/getPersonalHomePage")
    /**
     * Without an explicit projectId, the home page is loaded for TokenHelper.projectId, so
     * changing that value changes what later calls return.
     */
    fun getPersonalHomePage(@Header("Authorization") authorization: String = TokenHelper.authorization,
                            @Query("projectId") projectId: String = TokenHelper.projectId): Flowable<BaseDataModel<HomeMainBean>>

    @GET("customer/service/getIntentionalPhase")
    fun getIntentionalPhase(@Header("Authorization") authorization: String = TokenHelper.authorization,
                            @Query("projectId")projectId:String= TokenHelper.projectId):Flowable<BaseDataModel<List<String>>>

    /**
     * getProjectIDs and getProjects return the same ProjectCityBean list type from two different
     * paths, so the type alone does not show which endpoint produced a list.
     */
    @GET("customerQuery/security_v2/project/list")
    fun getProjectIDs(@Header("Authorization") authorization: String = TokenHelper.authorization): Flowable<BaseDataModel<List<ProjectCityBean>>>

    @GET("customerQuery/security/user/projects")
    fun getProjects(@Header("Authorization") authorization: String = TokenHelper.authorization): Flowable<BaseDataModel<List<ProjectCityBean>>>

    /**
     * If getTokenInfo() returns null or its companyId is null, toString() on the null yields the
     * text "null", and that text is sent as companyId. getUseTypeData below uses the same default.
     */
    @GET("resource/app/layout/statistics")
    fun getMapData(@Header("Authorization") authorization: String = TokenHelper.authorization,
                   @Query("companyId") companyId: String = TokenHelper.getTokenInfo()?.companyId.toString()): Flowable<BaseDataModel<MapDataBean>>

    // 业态分布
    @GET("system/companySystemConfig/useType/list")
    fun getUseTypeData(@Header("Authorization") authorization: String = TokenHelper.authorization,
                       @Query("companyId") companyId: String = TokenHelper.getTokenInfo()?.companyId.toString()): Flowable<BaseDataModel<ArrayList<UseTypeDataBean>>>

}

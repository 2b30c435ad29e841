/*
 * Declares the Boss report, label, map and high-level visualization endpoints, each sending
 * TokenHelper's Authorization header unless a token is passed. Report results can be fetched two
 * ways on one path: getIndicatorDetails POSTs an IndicatorItemParam body, while getReportsData
 * sends customerParam and resourceId as query strings. Both parse into BossReportBean. Retrofit
 * resolves paths that start with a slash against the host root of the base URL, dropping any path
 * the base URL carries; paths without the slash are appended to it.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.BossLoadBean
import com.galmera.cloud.merchants.entity.bean.BossMapDataBean
import com.galmera.cloud.merchants.entity.bean.BossReportBean
import com.galmera.cloud.merchants.entity.bean.HeightLeveBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.report.module.chart.entity.param.IndicatorItemParam
import com.galmera.cloud.merchants.report.module.chart.presenter.BossSettingUserLabelParam

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BossService {

    @POST
            ("reporting/report/common/search")
    fun getIndicatorDetails(
        @Header("Authorization") token: String = TokenHelper.authorization,
        @Body param: IndicatorItemParam
    ): Flowable<BaseDataModel<BossReportBean>>

    // 查询报表结果
    @GET
            ("reporting/report/common/search")
    fun getReportsData(
        @Header("Authorization") token: String = TokenHelper.authorization,
        @Query("customerParam") customerParam: String,
        @Query("resourceId") resourceId: String
    ): Flowable<BaseDataModel<BossReportBean>>

    /**
     * 保存指标图表用户标签,该功能只在Boss版本中使用
     */
    @POST
            ("/resource/highlevel/saveLableUser")
    fun saveLableUser(
        @Header("Authorization") token: String = TokenHelper.authorization,
        @Body requestDataInfo: BossSettingUserLabelParam
    ): Flowable<BaseDataModel<String>>


    /**
     * HighLevel 获取项目下楼宇数量接口
     *
     * type 1.资源类型 2.为业态类型
     *
     * businessType 物业类型 1写字楼 3 商场
     *
     */
    @GET
            ("/resource/highlevel/getMapDataByType")
    /**
     * businessType defaults to null, and Retrofit leaves out a null Query value, so such a request
     * carries only type and assetTypeId.
     */
    fun getMapDataByType(
        @Header("Authorization") token: String = TokenHelper.authorization,
        @Query("type") selectType: Int,
        @Query("assetTypeId") assetTypeId: String,
        @Query("businessType") businessType: String? = null
    ): Flowable<BaseDataModel<BossMapDataBean>>

    /**
     * 获取项目 业态，类型集合
     **/
    @GET
            ("/resource/highlevel/getHighlevelVisualizationAssetType")
    fun getVisualizationType(@Header("Authorization") token: String =  TokenHelper.authorization): Flowable<BaseDataModel<List<BossLoadBean>>>


    @GET
            ("/customerQuery/app/home_page/getUserHighlevelVisualizationList")
    /**
     * positionType defaults to 2 and projectId to TokenHelper.projectId, but businessType has no
     * default and must always be supplied.
     */
    fun getUserHighlevelVisualizationList(
        @Header("Authorization") token: String = TokenHelper.authorization,
        @Query("positionType") positionType:Int =2,
        @Query("projectId")projectId:String=TokenHelper.projectId,
        @Query("businessType")businessType:String
    ): Flowable<BaseDataModel<HeightLeveBean>>



}

/*
 * Declares the Retrofit HTTP endpoints the app uses for property resource data: stages, buildings,
 * floors, rooms, rent and sale details, search filters, park details and QR poster sharing. Every
 * method returns an RxJava Flowable that wraps the response in BaseDataModel. The Authorization
 * header and most project ids are Kotlin default arguments read from TokenHelper, so they are
 * evaluated again on each Kotlin call. Data moves down a hierarchy: floors and the building board
 * need a buildingId, and room detail needs a roomId, so callers must already hold those ids.
 */
package com.galmera.cloud.merchants.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.entity.bean.LeaseOrLeaseBean
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceFilterGridBean
import com.galmera.cloud.merchants.entity.bean.ResourceFloorBean
import com.galmera.cloud.merchants.entity.bean.ResourceParkDetailsBean
import com.galmera.cloud.merchants.entity.bean.ResourcePosterShareBean
import com.galmera.cloud.merchants.entity.bean.ResourceSearchBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.bean.ResourceUnitDetailsBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.resource.entity.bean.IdsAndCountBean
import com.galmera.cloud.merchants.resource.entity.bean.UnitFloorItemBean
import com.galmera.cloud.merchants.resource.entity.bean.UnitRentDetailBean
import com.galmera.cloud.merchants.resource.entity.bean.UnitSaleDetailBean

import io.reactivex.Flowable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ResourceService {

    /**
     *  获取租赁信息
     */
    @GET("system/system/SysGeneralConfig/getGeneralConfig/leaseOrLease")
    fun isLeaseOrLease(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()
    ): Flowable<BaseDataModel<LeaseOrLeaseBean>>

    /**
     *  获取所有期数
     */
    @GET("resource/new/resource/app/index/listSub")
    fun getResourceStagesData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()
    ): Flowable<BaseDataModel<List<ResourceStageBean>>>

    /**
     *  根据期数查所有楼栋
     */
    @GET("resource/new/resource/app/index/buildings")
    fun getBuildings(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query("leaseOrSale") leaseOrSale: Int
    ): Flowable<BaseDataModel<List<ResourceStageBean>>>

    /**
     *  根据楼栋查所有楼层
     */
    @GET("resource/new/resource/app/index/floors")
    fun getFloors(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("buildingId") buildingId: Long,
        @Query("leaseOrSale") leaseOrSale: Int
    ): Flowable<BaseDataModel<List<ResourceFloorBean>>>

    /**
     *  根据楼栋andLeaseOrSale查所有楼栋看板
     */
    @GET("/resource/new/resource/app/index/building/board")
    fun getBuildBoard(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("buildingId") buildingId: Long,
        @Query("leaseOrSale") leaseOrSale: Int,
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<ResourceBuildingBean>>


    /**
     *  期房根据 subProjectId查所有楼栋
     */
    @GET("resource/new/resource/app/index/buildingsV3")
    fun getResourceBuildingsV3(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query("subProjectId") subProjectId: Int,
        @Query("leaseOrSale") leaseOrSale: Int
    ): Flowable<BaseDataModel<List<ResourceBuildingBean>>>

    /**
     *  根据期数查所有楼栋v2 (多个subProjectId)
     */
    @GET("/resource/new/resource/app/index/buildingsV2")
    fun getIndexBuildingsV2(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong(),
        @Query("leaseOrSale") leaseOrSale: Int
    ): Flowable<BaseDataModel<List<ResourceStageBean>>>

    /**
     *  搜索筛选 根据subId 查询buildings
     */
    @GET("customer/app/customer/demand/getBuilding")
    fun queryBuildings(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("subId") subId: Long,
        @Query("businessType") businessType: String
    ): Flowable<BaseDataModel<List<ResourceFilterGridBean>>>

    /**
     *  获取所有期房和现房的期数(用于期房项目查询筛选)
     */
    @GET("customer/app/customer/demand/getSubProject")
    fun queryByStagesData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectID") projectID: Long = TokenHelper.getProjectId().toLong(),
        @Query("businessType") businessType: String
    ): Flowable<BaseDataModel<List<ResourceFilterGridBean>>>

    /**
     *  搜索筛选 根据buildingId 查询floors
     */
    @GET("customer/app/customer/demand/getBuildingFloor")
    fun queryFloors(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("buildingId") buildingId: Long,
        @Query("businessType") businessType: String
    ): Flowable<BaseDataModel<List<ResourceFilterGridBean>>>

    /**
     *  查询合约到期时间
     */
    @GET("system/system_constants/search/show")
    fun queryFloorContant(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("typeList[0]") typeList: String = "CooperateBusinessContract.dueTime",
        @Query("typeList[1]") typeList1: String = "BuildingFloorRoom.useType",
        @Query("typeList[2]") typeList2: String = "BuildingFloorRoom.businessStatus"
    ): Flowable<BaseDataModel<SearchFloorContantDto>>


    /**
     *  搜索筛选（议价范围）
     */
    @GET("system/app/companySystemConfig/getConfigByCompanyIdAndConfigType")
    fun queryUnitNature(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("companyId") companyId: Int?,
        @Query("configType") configType: Int = 3
    ): Flowable<BaseDataModel<ArrayList<SearchFloorConstantBean?>>>


    /**
     *  查询单元租赁信息
     */
    @GET("/resource/app/rent/room")
    fun queryRentUnitDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("roomId") roomId: Int? = null
    ): Flowable<BaseDataModel<UnitRentDetailBean>>

    /**
     *  查询推荐租赁楼栋
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/trade/expand/room/rent/list")
    fun getRentFloors(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<BaseDataModel<List<UnitFloorItemBean?>>>

    /**
     *  查询推荐租赁楼栋buildinId
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/resource/expand/room/buildingid/list")
    fun getRentBuildingIds(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<BaseDataModel<IdsAndCountBean>>

    /**
     *  查询退租单位
     */
    @GET("resource/resource/BuildingFloorRoom/search/expire_room/list")
    fun searchExpireRoom(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @QueryMap map: Map<String, String>
    ): Flowable<BaseDataModel<ResourceSearchBean>>

    /**
     *  查询搜索地图信息（包含租赁、出售、所有）
     */
    @GET("resource/resource/BuildingFloorRoom/search/room/list")
    fun searchFloor(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @QueryMap map: Map<String, String>
    ): Flowable<BaseDataModel<ResourceSearchBean>>

    /**
     *  查询期数页面列表
     */
    @GET("resource/new/resource/buildingFloor/search/buildingFloor/list")
    fun queryStagesAllData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: Long = TokenHelper.getProjectId().toLong()
    ): Flowable<BaseDataModel<List<ResourceFilterGridBean>>>


    /**
     *  查询房间页面列表
     */
    @GET("resource/new/resource/app/floor/room/detail")
    fun queryRoomDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("roomId") roomId: Int,
        @Query("leaseOrSale") leaseOrSale: Int,
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<ResourceUnitDetailsBean>>


    /**
     *  查询单元出售信息
     */
    @GET("/resource/app/sale/room")
    fun querySaleUnitDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("roomId") roomId: Int? = null
    ): Flowable<BaseDataModel<UnitSaleDetailBean>>

    /**
     *  查询推荐出售楼栋
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/sales/sale/expand/room/list")
    fun getSaleFloors(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<BaseDataModel<List<UnitFloorItemBean?>>>

    /**
     *  查询推荐出售楼栋roomDtoIds
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/resource/expand/sale/room/buildingid/list")
    fun getSaleBuildingIds(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body body: RequestBody
    ): Flowable<BaseDataModel<IdsAndCountBean>>

    /**
     *  查询园区详情
     */
    @GET("/resource/app/parkProjectInfo")
    fun parkDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("id") id: Long
    ): Flowable<BaseDataModel<ResourceParkDetailsBean>>

    /**
     *   二维码海报分享预览及生成
     *   type = 1生成  type =0 预览
     */
    @GET("/office-finder/app/visitors/parkProject2")
    fun qrCodePosterSharePreview(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String? = null,
        @Query("buildingId") buildingId: String? = null,
        @Query("roomId") roomId: String? = null,
        @Query("managerNo") managerNo: Long,
        @Query("status") status: String? = null,
        @Query("type") type: Int
    ): Flowable<BaseDataModel<ResourcePosterShareBean>>
}

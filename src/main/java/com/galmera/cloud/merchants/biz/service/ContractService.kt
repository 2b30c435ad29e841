package com.galmera.cloud.merchants.biz.service

import com.google.gson.internal.LinkedHashTreeMap
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.customer.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
import com.galmera.cloud.merchants.merchant.entity.dto.RentRiseDto
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.common.bean.SaleCostInfoBean
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.contract.bean.ContractSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.entity.bean.DiscountDetailBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import io.reactivex.Flowable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 契约相关接口
 */
interface ContractService {

    /**
     * 租赁合同列表
     * @param authorization 用户口令
     * @param request of pagination and filtering the query conditions
     *      [page parameter: pageNumber、pageSize]
     *      [filtering parameter: rentType(租金类型)、signTimeStart(签约开始日期)、
     *      signTimeEnd(签约结束日期)、customerId(客户id)、collectionType(计租方式)、
     *      leaseDateStart(合同开始日期)、leaseDateEnd(合同结束日期)、contractNo(合同编号)、
     *      contractStatus(合同状态)]
     */
    @POST("trade/app/contract/rent/list")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun queryLeaseContractList(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Body request: RequestBody
    ) : Flowable<ListDataModelImp<ContractLeaseItemBean>>

    /**
     * 销售合同列表
     * @param authorization 用户口令
     * @param request of pagination and filtering the query conditions
     *        [page parameter: pageNumber、pageSize]
     *        [fltering parameter: status(合同状态 不传为全部, preview:待签约, signed:已签约)、
     *        showRoomType(房源类型:SPACE,ROOM)、signTimeStart(签约开始日期)、signTimeEnd(签约结束日期)、
     *        keyword(搜索条件)、customerId(客户id)]
     */
    @POST("sales/app/contract/sale/list")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun querySaleContractList(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Body request: RequestBody
    ) : Flowable<ListDataModelImp<ContractSaleItemBean>>

    /**
     * 租赁合同基本信息
     * @param authorization 用户口令
     * @param contractId 合同id
     */
    @GET("trade/app/contract/rent/basicInfo")
    fun queryLeaseContractBasicInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("id") contractId: String,
            @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ) : Flowable<BaseDataModel<ContractLeaseBasicInfo>>

    /**
     * 销售合同基本信息
     * @param authorization 用户口令
     * @param contractId 合同id
     */
    @GET("sales/app/contract/sale/basicInfo")
    fun querySaleContractBasicInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("id") contractId: String
    ) : Flowable<BaseDataModel<ContractSaleBasicInfo>>

    /**
     * 获取租赁合同房源信息
     */
    @GET("trade/app/contract/rent/showContractRooms")
    fun getLeaseContractResourceInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String
    ) : Flowable<BaseDataModel<ArrayList<ResourceInfoBean>>>

    /**
     * 获取租赁合同费用信息
     */
    @GET("trade/app/contract/rent/showCostInfo")
    fun getContractLeaseCostInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String
    ) : Flowable<BaseDataModel<ArrayList<LinkedHashTreeMap<String, Any?>>>>
    /**
     * 获取销售合同房源信息
     */
    @GET("sales/app/contract/sale/showContractRooms")
    fun getContractSaleResourceInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String
    ) : Flowable<BaseDataModel<ArrayList<ResourceInfoBean>>>

    /**
     * 获取销售合同费用信息
     */
    @GET("sales/app/contract/sale/fees")
    fun getContractSaleCostInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String
    ) : Flowable<BaseDataModel<SaleCostInfoBean>>

    /**
     * 查询合同下单个房间的租金信息
     */
    @GET("trade/app/contract/rent/showContractRoom/detail")
    fun queryRentRiseDetail(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String,
            @Query("roomId") roomId: String
    ) : Flowable<BaseDataModel<RentRiseDto>>

    /**
     * 获取销售合同房源优惠详情
     */
    @GET("sales/app/contract/sale/showContractRooms/discount/detail")
    fun getDiscountInfo(
            @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
            @Query("contractId") contractId: String,
            @Query("roomId") roomId: String
    ) : Flowable<BaseDataModel<DiscountDetailBean>>
}

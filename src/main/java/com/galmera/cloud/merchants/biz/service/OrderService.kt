package com.galmera.cloud.merchants.biz.service

import com.google.gson.internal.LinkedHashTreeMap
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.merchants.entity.bean.customer.OrderLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.customer.OrderSaleItemBean
import com.galmera.cloud.merchants.merchant.entity.dto.RentRiseDto
import com.galmera.cloud.merchants.merchant.module.common.bean.IdNameValue
import com.galmera.cloud.merchants.merchant.module.common.bean.ResourceInfoBean
import com.galmera.cloud.merchants.merchant.module.common.bean.SaleCostInfoBean
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderLeaseBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.bean.OrderSaleBasicInfo
import com.galmera.cloud.merchants.merchant.module.order.entity.bean.DiscountDetailBean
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
 * 描述　: 订单相关api
 */
interface OrderService {

    /**
     * 获取租赁订单列表信息
     *
     * @param authorization
     * @param body
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("trade/app/order/rent/list")
    fun queryLeaseOrderList(@Header("Authorization") authorization: String = TokenHelper.authorization, @Body body: RequestBody): Flowable<ListDataModelImp<OrderLeaseItemBean>>

    /**
     * 根据订单id获取租赁基本信息
     *
     */
    @GET("trade/app/order/rent/basicInfo")
    fun queryLeaseBasicInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("id") orderId: String): Flowable<BaseDataModel<OrderLeaseBasicInfo>>

    /**
     * 根据订单id获取租赁费用信息
     *
     */
    @GET("trade/app/order/rent/showCostInfo")
    fun getOrderCostInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("orderId") orderId: String): Flowable<BaseDataModel<java.util.ArrayList<LinkedHashTreeMap<String, Any>>>>

    /**
     * 根据订单id获取租赁场地信息
     *
     */
    @GET("trade/app/order/rent/showOrderRooms")
    fun getOrderLeaseResourceInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("orderId") orderId: String): Flowable<BaseDataModel<java.util.ArrayList<ResourceInfoBean>>>

    /**
     * 获取销售订单列表信息
     *
     * @param authorization
     * @param body
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("sales/app/order/sale/list")
    fun querySaleOrderList(@Header("Authorization") authorization: String = TokenHelper.authorization, @Body body: RequestBody): Flowable<ListDataModelImp<OrderSaleItemBean>>

    /**
     *根据订单id获取销售订单基本信息
     *
     */
    @GET("sales/app/order/sale/basicInfo")
    fun querySaleBasicInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("id") orderId: String): Flowable<BaseDataModel<OrderSaleBasicInfo>>

    /**
     * 根据订单id获取销售费用信息
     *
     */
    @GET("sales/app/order/sale/fees")
    fun getOrderSaleCostInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("orderId") orderId: String): Flowable<BaseDataModel<SaleCostInfoBean>>

    /**
     * 根据订单id获取销售资源信息
     *
     */
    @GET("sales/app/order/sale/showOrderRooms")
    fun getOrderSaleResourceInfo(@Header("Authorization") authorization: String = TokenHelper.authorization, @Query("orderId") orderId: String): Flowable<BaseDataModel<java.util.ArrayList<ResourceInfoBean>>>

    /**
     * queryRentRiseDetail 查询租金递增详情
     */
    @GET("trade/app/order/rent/showOrderRoom/detail")
    fun queryRentRiseDetail(@Header("Authorization") authorization: String = TokenHelper.authorization,
                            @Query("orderId") orderId: String,
                            @Query("roomId") roomId: String): Flowable<BaseDataModel<RentRiseDto>>

    /**
     * queryPayTypeList 查询支付方式
     */
    @GET("sales/app/order/pay/type")
    fun queryPayTypeList(@Header("Authorization") authorization: String = TokenHelper.authorization,
                         @Query("projectId") projectId: String = TokenHelper.projectId): Flowable<BaseDataModel<List<IdNameValue>>>

    /**
     * getDiscountInfo 查询销售折扣详情
     */
    @GET("sales/app/order/sale/showOrderRooms/discount/detail")
    fun getDiscountInfo(@Header("Authorization") authorization: String = TokenHelper.authorization,
                        @Query("orderId") orderId: String,
                        @Query("roomId") roomId: String): Flowable<BaseDataModel<DiscountDetailBean>>

}

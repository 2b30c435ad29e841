/*
 * Hands out Retrofit proxies for the clue, customer, order, contract and related HTTP interfaces,
 * and one for the Baidu Map web service. Two lazily built Retrofit instances back them: one on
 * KeyConstant.REQUEST_URL for the business interfaces and one on baiDuMapUrl for the map
 * interface. Each property is created on its first read and then reused, so no Retrofit setup runs
 * until some service is first used.
 */
package com.galmera.cloud.merchants.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.merchants.biz.service.BaiDuMapService
import com.galmera.cloud.merchants.biz.service.CareerService
import com.galmera.cloud.merchants.biz.service.ClueService
import com.galmera.cloud.merchants.biz.service.ContractService
import com.galmera.cloud.merchants.biz.service.CustomerContactService
import com.galmera.cloud.merchants.biz.service.CustomerService
import com.galmera.cloud.merchants.biz.service.DemandService
import com.galmera.cloud.merchants.biz.service.EnterpriseMomentsService
import com.galmera.cloud.merchants.biz.service.MerchantGeneralService
import com.galmera.cloud.merchants.biz.service.OrderService
import com.galmera.cloud.merchants.biz.service.VipCustomerService
import com.galmera.cloud.merchants.provider.biz.token.KeyConstant

/**
 * @description: 数据交互服务
 **/
object ApiMerchantBuild {

    /**
     * 百度地图 Web 服务的地址；可改指向其他服务（如测试用的服务替身），在第一次用到 baiDuMapService 之前。
     */
    @JvmField
    var baiDuMapUrl: String = "http://api.map.baidu.com/"

    /**
     * Built once, on the first read of any business service here; every service property below
     * except baiDuMapService shares it.
     */
    private val retrofit by lazy {
        BaseApi.getInstance().getRetrofit(true, KeyConstant.REQUEST_URL)
    }

    /**
     * The base URL is captured here only once, so assigning baiDuMapUrl after this lazy value
     * exists has no effect on the map service.
     */
    private val retrofitBaiDuMap by lazy {
        BaseApi.getInstance().getRetrofit(true, baiDuMapUrl)
    }

    /**
     *百度地图接口
     */
    val baiDuMapService by lazy {
        // Retrofit turns the annotated interface into a proxy whose method calls become HTTP
        // requests against the map base URL.
        retrofitBaiDuMap.create(BaiDuMapService::class.java)
    }

    /**
     * 线索接口
     */
    val clueService by lazy {
        // The same pattern holds for each property below: one proxy per interface, created on the
        // first read and cached by the lazy delegate.
        retrofit.create(ClueService::class.java)
    }

    /**
     * 客户联系人接口
     */
    val customerContactService by lazy {
        retrofit.create(CustomerContactService::class.java)
    }

    /**
     *商家相关通用数据接口
     */
    val merchantGeneralService by lazy {
        retrofit.create(MerchantGeneralService::class.java)
    }

    /**
     * 客户接口
     */
    val customerService by lazy {
        retrofit.create(CustomerService::class.java)
    }


    /**
     * 跟进需求
     */
    val demandService by lazy {
        retrofit.create(DemandService::class.java)
    }

    /**
     * 归属人动态(日志)
     */
    val careerService by lazy {
        retrofit.create(CareerService::class.java)
    }

    /**
     * vip客户接口
     */
    val vipCustomerService by lazy {
        retrofit.create(VipCustomerService::class.java)
    }

    /**
     * 订单接口
     */
    val orderService by lazy {
        retrofit.create(OrderService::class.java)
    }

    /**
     * 合同接口
     */
    val contractService by lazy {
        retrofit.create(ContractService::class.java)
    }

    /**
     * 企业圈接口
     */
    val enterpriseMomentsService by lazy {
        retrofit.create(EnterpriseMomentsService::class.java)
    }
}

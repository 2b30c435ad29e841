/*
 * Paged sale-order list query that adds optional filters to the shared page parameters.
 */
package com.galmera.cloud.merchants.merchant.module.order.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam

/**
 * The type override is pinned to the sale-order constant, and its backing field is marked
 * transient, so serializers that skip transient fields leave it out.
 */
class OrderSaleListParam : IListPageParam() {
    /**
     *  订单类型, 用于查询
     */
    @Transient
    override var type: Int = IListParam.TYPE_ORDER_SALE

    //切换类型: 1: 换房, 2: 转让, 3:退房
    var changeStatus: Int? = null

    //估值类型: 1人工估值, 2:系统估值
    var valuationType: Int? = null

    //认购时间:开始
    var subscribeDateStart: String? = null

    //认购时间:结束
    var subscribeDateEnd: String? = null

    //付款方式
    var payModelId: Int? = null

    var managerNos: String? = null

    var projectId: String? = null

    var status: Int? = null

    var sortType: Int? = null
}

/*
 * Paged list query for lease orders, extending the shared page parameters with optional lease
 * filters that stay null until set.
 */
package com.galmera.cloud.merchants.merchant.module.order.param

import com.galmera.cloud.merchants.entity.param.customer.IListParam
import com.galmera.cloud.merchants.merchant.module.common.param.IListPageParam

/**
 * The type override fixes the list to the rent-order constant, so callers set only the filters.
 */
class OrderLeaseListParam : IListPageParam() {
    /**
     *  订单类型, 用于查询
     */
    override var type: Int = IListParam.TYPE_ORDER_RENT

    var orderBusinessType: String? = null

    //租赁计租类型: 1: 月租, 2: 日租
    var leaseCalcuType: Int? = null

    //租期开始时间
    var leaseStartDate: String? = null

    //租期结束时间
    var leaseEndDate: String? = null

    //合同类型: 1:商品, 2:租赁
    var contractType: Int? = null

    //交费周期类型: 1 3 6 12
    var payPeriodType: Int? = null

    //租赁期限: 个数, 单位为月
    var leasePeriod: String? = null

    var managerNos: String? = null

    var projectId: String? = null

    var sortType: Int? = null

    var status: Int? = null
}

package com.galmera.cloud.merchants.merchant.module.order.dto

import com.galmera.cloud.merchants.merchant.module.common.bean.TypeKeyValue

/**
 * @describe 竟意向费 或 认筹费支付记录 Dto
 *
 */
class OrderCostInfoItemDto{
    /**
     * Payment records as typed key/value pairs; stays null until assigned.
     */
    var list: List<TypeKeyValue>? = null
    //成交定金
    var consultEarnestPrice: String? = null

    //意向费
    var intentionPrice: String? = null
}

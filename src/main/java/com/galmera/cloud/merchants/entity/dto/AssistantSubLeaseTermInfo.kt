/*
 * Sub-lease-term model: a period list that stays null until assigned, plus a decimal scale,
 * price-tag flags and rising-proportion text.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean

/**
 * desc:子租期信息model
 */
class AssistantSubLeaseTermInfo {
    /**
     * 租期list
     */
    var periodList: List<AssistantLeaseBean>? = null
    var decimalScale = 0
    var showRentalPriceTag = false
    var showPropertyPriceTag = false
    /**
     * 循环租金涨幅
     */
    var risingProportion = ""
}

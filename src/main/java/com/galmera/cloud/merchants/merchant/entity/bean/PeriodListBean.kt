/*
 * Describes one billing period by its start and end timestamps, with a cost price and royalty rate
 * kept as strings, plus its royalty entries.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

data class PeriodListBean(
    var periodStartDate: Long = 0,
    var periodEndDate: Long = 0,
    var costPrice: String = "",           //成本单价
    var royaltyRate: String = "",         //列表的版税率 提成单价=提成*成本 单独计算
    var royaltyList: MutableList<RoyaltyListBean>
): Serializable

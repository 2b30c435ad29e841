package com.galmera.cloud.merchants.entity.bean

/**
 * 月度业绩榜
 */
data class MonthlyLeaderboardBean(
    var totalAmountHeadPhoto: String? = "", var totalAmountUserName: String? = "",/* 签约额龙虎榜 */
    var totalAreaHeadPhoto: String? = "", var totalAreaUserName: String? = "",/* 绑定面积龙虎榜 */
    var totalCustomerHeadPhoto: String? = "", var totalCustomerUserName: String? = "",/* 签约客户龙虎榜 */
    var totalAmountGender: Int? = 1,/* 签单额度男0女1 */
    var totalAreaGender: Int? = 1,/* 面积龙虎榜男0女1 */
    var totalCustomerGender: Int? = 1/* 龙虎榜围单男0女1 */
)

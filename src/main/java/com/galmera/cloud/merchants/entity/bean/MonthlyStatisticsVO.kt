package com.galmera.cloud.merchants.entity.bean

/**
 * 月度统计情况显示bean
 */
data class MonthlyStatisticsVO(
    var personalMonthlyContractCustomer: String? = "0",/* 个人月签约客户统计 */
    var personalMonthlySigningAmount: String? = "0",/* 个人月签约额 */
    var personalMonthlySigningAmountDesc: Double = 0.0,/* 个人月签约额环比下降比 */
    var personalMonthlySigningArea: String? = "0",/* 个人月签约面积统计 */
    var personalMonthlySigningAreaDesc: String? = "0",   /* 个人月签约面积环比下降比 */
    var projectMonthlyContractCustomer: Int = 0,/* 项目月签约客户统计 */
    var projectMonthlySigningAmount: String? = "0",/* 项目月签约额统计 */
    var projectMonthlySigningAmountDesc: Double = 0.0,/* 项目月签约额环比下降比 */
    var projectMonthlySigningArea: String? = "0",/* 项目月签约面积统计 */
    var projectMonthlySigningAreaDesc: Double = 0.0  /* 项目月签约面积环比下降比 */
)

package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 客户行业查询事件
 */
class ClientIndustryTextSelectEvent(
        var isDeal: Boolean = false,
        var clientSourcePosition: Int = 0
)

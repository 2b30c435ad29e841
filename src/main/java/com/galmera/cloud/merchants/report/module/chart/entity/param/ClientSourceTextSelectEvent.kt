package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 客户来源查询事件
 */
class ClientSourceTextSelectEvent(
        var isDeal: Boolean = false,
        var clientSourcePosition: Int = 0
)

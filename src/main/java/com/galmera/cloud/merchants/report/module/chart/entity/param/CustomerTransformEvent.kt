package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 *  客户来源转化分析详情
 */
class CustomerTransformEvent(
        var text: String?,
        var position: Int = 0
)

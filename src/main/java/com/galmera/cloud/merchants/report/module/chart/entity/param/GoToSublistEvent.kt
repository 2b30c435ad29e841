package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 去往报表事件
 */
class GoToSublistEvent(
        var resourceId: String? = "resource_selling_rate_static"
)

package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * One business type (业态) of the engine console's type filters: [id] is sent back, [value] is shown.
 */
data class UseTypeDataBean(var id: Int = 0, var value: String = "")

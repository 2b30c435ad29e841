package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 金融合作银行事件
 */
class FinanceEvent(
        var text: String?,
        var position: Int = 0
)

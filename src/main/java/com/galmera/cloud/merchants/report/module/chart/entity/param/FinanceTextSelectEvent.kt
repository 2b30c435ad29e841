package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 金融切换到板块事件
 */
class FinanceTextSelectEvent(
        var financeType: Int = 2,
        var financePosition: Int = 0
)

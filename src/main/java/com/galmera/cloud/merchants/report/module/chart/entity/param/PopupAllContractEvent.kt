package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * The default position 0 lies outside the listed codes 1 to 8.
 */
class PopupAllContractEvent(
    var text: String?,
    // 1: 本年到期
    // 2: 本月到期
    // 3: 下月到期
    // 4: 次年到期
    // 5: 本年到期收入
    // 6: 本月到期收入
    // 7: 下月到期收入
    // 8: 次年到期收入
    var position: Int = 0
)

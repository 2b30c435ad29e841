package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 租赁签约统计-按合同业务类型-选择器
 */
class LeaseSignedTextSelectEvent(
    var contractBusinessType: String = "all",
    var clientSourcePosition: Int = 0
)

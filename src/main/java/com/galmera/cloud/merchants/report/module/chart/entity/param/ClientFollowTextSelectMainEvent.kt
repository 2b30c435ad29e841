package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 * 主界面客户跟进查询
 */
class ClientFollowTextSelectMainEvent(
        var position: Int = 0,
        var intentionalPhasePosition: Int = 0
)

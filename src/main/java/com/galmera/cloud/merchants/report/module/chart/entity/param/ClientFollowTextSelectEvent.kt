package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 *  客户跟进方式选中事件
 */
class ClientFollowTextSelectEvent(
        var position: Int = 0,
        var intentionalPhasePosition: Int = 0
)

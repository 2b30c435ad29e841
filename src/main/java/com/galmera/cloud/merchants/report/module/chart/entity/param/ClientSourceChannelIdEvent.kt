package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 *  客户来源渠道更新事件
 */
class ClientSourceChannelIdEvent(
        var position: Int = 0
)

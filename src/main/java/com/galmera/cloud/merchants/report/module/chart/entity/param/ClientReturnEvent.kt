package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 *  现场到访客户返回事件
 */
class ClientReturnEvent(
        var text: String?,
        var position: Int = 0
)

package com.galmera.cloud.merchants.report.module.chart.entity.param

/**
 *  现场到访客户返回主事件
 */
class ClientReturnMainEvent(
        var text: String?,
        var position: Int = 0
)

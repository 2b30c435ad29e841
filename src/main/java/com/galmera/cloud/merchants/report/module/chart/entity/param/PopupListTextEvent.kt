package com.galmera.cloud.merchants.report.module.chart.entity.param

//原生铺列表
class PopupListTextEvent(
    var text: String?, var position: Int = 0
)

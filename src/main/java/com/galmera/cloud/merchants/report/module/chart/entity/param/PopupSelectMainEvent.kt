package com.galmera.cloud.merchants.report.module.chart.entity.param

import android.view.View

//首页
class PopupSelectMainEvent(
    var view: View?, var position: Int = 0
)

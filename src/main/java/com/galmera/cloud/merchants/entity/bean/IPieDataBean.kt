/*
 * Merges the chart-data and legend contracts, adding one required centre value.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.report.module.chart2.view.ui.IPicCharData

/**
 *
 *饼状图的数据可以用这个
 */
 interface IPieDataBean :IPicCharData,ILegendBean {
     /**
      * A label paired with a Double.
      */
     val centralText: Pair<String,Double>
}

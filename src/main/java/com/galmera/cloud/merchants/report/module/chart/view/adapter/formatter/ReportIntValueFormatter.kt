/*
 * Labels chart axis positions with the key of the Finnish entry at that index.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import com.galmera.cloud.merchants.entity.bean.Finnish

class ReportIntValueFormatter(
  var mLabelCountAndDataSize: Int = 9999999,
  var finishCount: List<Finnish>?
) : ValueFormatter() {

  override fun getFormattedValue(value: Float): String {
    return when {
      // Positions at or past mLabelCountAndDataSize get a blank label rather than "--".
      value >= mLabelCountAndDataSize -> {
        ""
      }
      else -> {
        finishCount?.getOrNull(value.toInt())?.key ?: "--"
      }
    }
  }
}

/*
 * Adapts one ReportData entry, its legend color and its share to IPieDataBean for a pie chart; a
 * missing name or count reads as "" or "0".
 */
package com.galmera.cloud.merchants.entity.bean

import java.math.RoundingMode
import java.text.DecimalFormat

data class PieDataBean(val item: ReportData, val color: Int, val mPercent: Double,
                       val mFormat: DecimalFormat) : IPieDataBean {

  override fun getLegendColor(): Int = color

  override fun getName(): String = item.xName ?: ""

  override fun getCount(): String = item.count ?: "0"

  /**
   * Sets round-down on the passed formatter itself, then formats the share times 100: share
   * 0.12345 with pattern "0.00" gives "12.34".
   */
  override fun getPercent(): String = mFormat.run {
    roundingMode = RoundingMode.DOWN
    format(mPercent * 100)
  }

  override fun getValue(): Float = item.count?.toFloat() ?: 0f

  override val centralText: Pair<String, Double> get() =
    Pair((item.xName ?: "") + "：" + (item.count ?: "0"), mPercent * 100)

  override fun isFormat(): Boolean = false

}

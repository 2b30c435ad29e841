/*
 * Rounds left-axis labels to the nearest whole number with roundToInt, so 12.5 becomes "13" and
 * 12.4 becomes "12".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import kotlin.math.roundToInt

class RoundedAxisLabelFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // 将标签取整
        return value.roundToInt().toString()
    }
}

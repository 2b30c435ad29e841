/*
 * Formats right-axis labels as whole percentages of the axis maximum, which is read at draw time.
 * value*100/max is truncated and ".00%" is appended, so with a maximum of 100, a value of 33.7
 * shows "33.00%".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class PercentAxisLabelFormatter(private val rightAxis: YAxis) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // 计算百分比
        val percentage = (value * 100 / rightAxis.mAxisMaximum).toInt()
        return "$percentage.00%"
    }
}

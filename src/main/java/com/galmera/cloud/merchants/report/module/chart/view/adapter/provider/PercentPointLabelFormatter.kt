/*
 * Labels each line point with its y value to two decimals followed by a percent sign, so 37.5 is
 * drawn as "37.50%".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class PercentPointLabelFormatter : ValueFormatter() {
    override fun getPointLabel(entry: Entry?): String {
        // 将数据点的 Y 值格式化为百分比
        return "${DecimalFormat("0.00").format(entry?.y)}%"
    }
}

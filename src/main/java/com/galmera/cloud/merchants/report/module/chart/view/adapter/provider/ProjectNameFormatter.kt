/*
 * Maps an x-axis value to a project name by truncating it to a list index, so 2.5 picks item 2. An
 * empty list, or an index past the end such as a padded group, yields "--".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.formatter.ValueFormatter
import com.galmera.cloud.merchants.entity.bean.ReportData

// 实现 ValueFormatter 自定义标签显示
class ProjectNameFormatter(private val items: List<ReportData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (items.isEmpty()) {
            "--" // 如果列表为空，返回默认标签
        } else {
            items.getOrNull(value.toInt())?.projectName ?: "--" // 获取对应项目名称
        }
    }
}

/*
 * Keeps the isChoose flags of the first bar data set in step with the chart's selection. A
 * selected value's truncated x becomes mHighLightIndex and marks only that bar. Clearing the
 * selection resets the index to -1 and unmarks every bar, and both paths end with invalidate so
 * the chart redraws.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart

class ChartSelectionListener(private val chart: EngineCombinedChart) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        // After groupBars, the bars and the line point of group i all have x in [i, i+1), so
        // truncating gives i. For example, a line point at 2.5 marks bar entry 2.
        chart.mHighLightIndex = e.x.toInt()
        val data: CombinedData? = chart.data
        val barData = data!!.barData
        val barDataSet = barData.getDataSetByIndex(0)  // 获取第一组柱形图数据
        val entryCount = barDataSet.entryCount

        // 遍历所有 CustBarEntry，更新 isChoose 状态
        for (i in 0 until entryCount) {
            val entry = barDataSet.getEntryForIndex(i) as CustBarEntry
            entry.isChoose = chart.mHighLightIndex == i  // 标记当前选中的柱子
        }

        // 刷新图表
        chart.invalidate()
    }

    override fun onNothingSelected() {
        chart.mHighLightIndex = -1
        val data: CombinedData? = chart.data
        val barData = data!!.barData
        val barDataSet = barData.getDataSetByIndex(0)
        val entryCount = barDataSet.entryCount

        // 重置所有 CustBarEntry 的状态
        for (i in 0 until entryCount) {
            val entry = barDataSet.getEntryForIndex(i) as CustBarEntry
            entry.isChoose = false
        }

        // 刷新图表
        chart.invalidate()
    }
}

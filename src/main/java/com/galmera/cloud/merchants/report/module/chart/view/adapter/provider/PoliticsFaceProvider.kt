/*
 * Binds a report component to a pie chart, one slice per row with a positive numeric count,
 * labelled with the row's name and count. Rows whose count is missing, non-numeric or zero are
 * dropped. When no rows remain, the no-data view replaces the chart. Subclasses reuse the same
 * layout under another view type.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * 政治面貌---布局: one slice per ReportData (xName, count); the no-data view shows when every count is 0.
 */
open class PoliticsFaceProvider(viewType: Int = ChartTypeConstant.POLITICS_FACE) : AbstractReportProvider(viewType, R.layout.item_gender_proportion) {
    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        helper?.run {
            val noData = getView<LinearLayout>(R.id.mNoData)
            val mPieChart = getView<PieChart>(R.id.mPieChart)
            // The filter ensures each count parses, which the !! in map relies on.
            val entries = data?.dataList.orEmpty()
                .filter { (it.count?.toFloatOrNull() ?: 0f) > 0f }
                .map { PieEntry(it.count!!.toFloat(), "${it.xName ?: ""}:${it.count}人") }
            if (entries.isEmpty()) {
                noData.visibility = View.VISIBLE
                mPieChart.visibility = View.GONE
            } else {
                val dataSet = PieDataSet(entries, "")
                // Colours are assigned in order from the six-colour list.
                dataSet.colors = colors.toList().take(entries.size)
                // Percent mode shows each slice as a share of the total, e.g. counts 1 and 3 give
                // 25 and 75.
                mPieChart.setUsePercentValues(true)
                mPieChart.description = null
                mPieChart.data = PieData(dataSet)
                mPieChart.invalidate()
                noData.visibility = View.GONE
                mPieChart.visibility = View.VISIBLE
            }
        }
    }

    private val colors = intArrayOf(0xFF0081FF.toInt(), 0xFFFD7E87.toInt(), 0xFF36CFC9.toInt(), 0xFFFFC53D.toInt(), 0xFF9254DE.toInt(), 0xFF73D13D.toInt())
}

/*
 * Fills a bar-chart marker for the touched x position on an EngineCombinedChart. The first stacked
 * value of the first two bar data sets goes to text_1 and text_3, each truncated to a whole number
 * and suffixed. The entry's x doubles as the index into each data set, so x values must equal
 * entry positions. Text is set before the base refreshContent measures the view, which getOffset
 * relies on.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart

class ClientReturnMarkerView(context: Context) : MarkerView(context, R.layout.client_return_maker_view) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // An x of 3.0 reads the fourth entry of every bar set; if any set is shorter, the
            // access throws.
            val xIndex = e.getX().toInt()
            val chartView = chartView
            if (chartView is EngineCombinedChart) {
                val combinedChart = chartView
                val combinedData = combinedChart.data
                if (combinedData is CombinedData) {
                    val barData = combinedData.getBarData()
                    val barDataSets: List<IBarDataSet> = barData.getDataSets()
                    var barIndex = 0
                    val barSize = barDataSets.size
                    while (barIndex < barSize) {
                        val barDataSet = barDataSets[barIndex] as BarDataSet
                        val barEntry = barDataSet.values[xIndex]
                        if (barIndex == 0) {
                            val text_y_1 = findViewById<TextView>(R.id.text_1)
                            text_y_1.text = barEntry.yVals[0].toInt().toString() + "个"
                        } else if (barIndex == 1) {
                            val text_y_2 = findViewById<TextView>(R.id.text_3)
                            text_y_2.text = barEntry.yVals[0].toInt().toString() + "个"
                        }
                        barIndex++
                    }
                }
            }
        }
        // If the chart or data checks fail, the previous text remains, and the view is still
        // measured and shown.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2) + 2.toFloat(), -height.toFloat())
    }
}

/*
 * Fills a marker with the values at the touched x position on an EngineCombinedChart. The first
 * two bar data sets go to two count fields, and the first line data set goes to a percentage
 * field. The entry's x is used as a list index into every data set, so x values must equal entry
 * positions. Text is set before the base refreshContent runs, and getOffset then places the
 * measured view above the point.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import java.text.DecimalFormat

class ClientFollowMarkerView(context: Context) : MarkerView(context, R.layout.client_follow_maker_view) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // Truncates x to an index, e.g. 2.0 becomes 2. Every bar and line set must hold an
            // entry at that position, or values[xIndex] throws.
            val xIndex = e.getX().toInt()
            val chartView = chartView
            if (chartView is EngineCombinedChart) {
                val combinedChart = chartView
                val combinedData = combinedChart.data
                if (combinedData is CombinedData) {
                    val barData = combinedData.getBarData()
                    val lineData = combinedData.getLineData()
                    val barDataSets: List<IBarDataSet> = barData.getDataSets()
                    val lineDataSets: List<ILineDataSet> = lineData.getDataSets()
                    var barIndex = 0
                    val barSize = barDataSets.size
                    while (barIndex < barSize) {
                        // Each bar set must be a BarDataSet or the cast throws. Only sets 0 and 1
                        // reach a text field.
                        val barDataSet = barDataSets[barIndex] as BarDataSet
                        val barEntry = barDataSet.values[xIndex]
                        if (barIndex == 0) {
                            val text_y_1 = findViewById<TextView>(R.id.text_1)
                            // toInt truncates, so 12.7 shows as 12. yVals must be non-null, which
                            // means the entries must be stacked BarEntry values.
                            text_y_1.text = barEntry.yVals[0].toInt().toString()
                        } else if (barIndex == 1) {
                            val text_y_2 = findViewById<TextView>(R.id.text_3)
                            text_y_2.text = barEntry.yVals[0].toInt().toString()
                        }
                        barIndex++
                    }
                    var lineIndex = 0
                    val lineSize = lineDataSets.size
                    while (lineIndex < lineSize) {
                        val lineDataSet = lineDataSets[lineIndex] as LineDataSet
                        val lineEntry = lineDataSet.values[xIndex] as Entry
                        val y = lineEntry.y
                        L.e("values$lineIndex:$y")
                        if (lineIndex == 0) {
                            val text_y_1 = findViewById<TextView>(R.id.text_5)
                            val decimalFormat = DecimalFormat("0.00")
                            // Two fixed decimals plus a percent sign, e.g. 7.5 becomes 7.50%.
                            text_y_1.text = decimalFormat.format(y) + "%"
                        }
                        lineIndex++
                    }
                }
            }
        }
        // Runs after the text is set because the base implementation measures and lays out the
        // view, which gives getOffset the current width and height.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // The integer half width, shifted 2 pixels right, centers the marker; -height puts its
        // bottom edge at the point. For width 201: -100 + 2 = -98.
        return MPPointF(-(width / 2) + 2.toFloat(), -height.toFloat())
    }
}

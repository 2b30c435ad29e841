/*
 * Fills a chart marker for the highlighted x position with area figures from two stacked bar data
 * sets and percentages from two line data sets. refreshContent reads the chart's combined data,
 * writes six text views, then calls the base marker last so the popup is measured with the new
 * text before getOffset positions it above the point.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart

import java.text.DecimalFormat

class EngineMarkerView(context: Context) : MarkerView(context, R.layout.engine_maker_view) {

    override fun getOffset(): MPPointF {

        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }

    override fun refreshContent(e: com.github.mikephil.charting.data.Entry?, highlight: Highlight?) {
        if (e != null) {
            // The truncated x doubles as the index into every data set's values, so each set needs
            // an entry at that position.
            val x = e.x.toInt()

            val chart = getChartView()
            // Any other chart type, or no chart at all, leaves the views unchanged.
            if (chart is EngineCombinedChart) {
                val combinedData = chart.data
                if (combinedData != null) {
                    val lineData = combinedData.lineData
                    val barData = combinedData.barData

                    val barDataSets = barData.dataSets
                    val lineDataSets = lineData.dataSets

                    for (i in barDataSets.indices) {
                        val iBarDataSet = barDataSets[i] as BarDataSet
                        // Each bar entry must carry at least two stacked values, since both
                        // yVals[0] and yVals[1] are read; set 0 fills text_1 and text_3, set 1
                        // fills text_2 and text_4.
                        val entry = iBarDataSet.values[x] as BarEntry
                        if (i == 0) {
                            var id_tv = findViewById<TextView>(R.id.text_1)
                            // The two-decimal format turns 1.5 into "1.50".
                            id_tv.setText("${DecimalFormat("0.00").format(entry.yVals[0])}万m²")

                            var id_tv_1 = findViewById<TextView>(R.id.text_3)
                            id_tv_1.setText("${DecimalFormat("0.00").format(entry.yVals[1])}万m²")
                        } else if (i == 1) {
                            var id_tv = findViewById<TextView>(R.id.text_2)
                            id_tv.setText("${DecimalFormat("0.00").format(entry.yVals[0])}万m²")

                            var id_tv_1 = findViewById<TextView>(R.id.text_4)
                            id_tv_1.setText("${DecimalFormat("0.00").format(entry.yVals[1])}万m²")
                        }
                    }

                    for (k in lineDataSets.indices) {
                        val iLineDataSet = lineDataSets[k] as LineDataSet
                        val lineEntry = iLineDataSet.values[x]
                        val y = lineEntry.y
                        L.e("values$k:$y")
                        // Line set 0 goes to text_6 and set 1 to text_5, the reverse of index
                        // order.
                        if (k == 0) {


                            var id_tv = findViewById<TextView>(R.id.text_6)
                            id_tv.setText("${DecimalFormat("0.00").format(y).toString()}%")

                        } else if (k == 1) {
                            var id_tv = findViewById<TextView>(R.id.text_5)
                            id_tv.setText("${DecimalFormat("0.00").format(y).toString()}%")

                        }
                    }
                }
            }
        }
        super.refreshContent(e, highlight)
    }

}

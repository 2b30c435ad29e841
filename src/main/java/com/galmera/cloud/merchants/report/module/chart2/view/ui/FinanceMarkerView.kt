/*
 * Fills a chart marker with the money figures at the highlighted x position: the first stacked
 * value of up to two bar data sets, and the first line data set's value as a percentage, each with
 * two decimals. refreshContent looks up the chart's combined data by the entry's x and writes
 * text_1, text_3 and text_5, and getOffset places the resulting popup above the point.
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

class FinanceMarkerView(context: Context) : MarkerView(context, R.layout.finance_maker_view) {

    override fun getOffset(): MPPointF {

        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }

    override fun refreshContent(e: com.github.mikephil.charting.data.Entry?, highlight: Highlight?) {
        if (e != null) {
            // x is truncated and then used as a position in each set's values list, so the sets
            // must be aligned by index.
            val x = e.x.toInt()

            val chart = getChartView()
            if (chart is EngineCombinedChart) {
                val combinedData = chart.data
                if (combinedData != null) {
                    val lineData = combinedData.lineData
                    val barData = combinedData.barData

                    val barDataSets = barData.dataSets
                    val lineDataSets = lineData.dataSets

                    // Bar sets beyond index 1 have no text view.
                    for (i in barDataSets.indices) {
                        val iBarDataSet = barDataSets[i] as BarDataSet
                        val entry = iBarDataSet.values[x] as BarEntry
                        if (i == 0) {
                            var id_tv = findViewById<TextView>(R.id.text_1)
                            id_tv.setText("${DecimalFormat("0.00").format(entry.yVals[0])}万元")
                        } else if (i == 1) {
                            var id_tv = findViewById<TextView>(R.id.text_3)
                            id_tv.setText("${DecimalFormat("0.00").format(entry.yVals[0])}万元")
                        }
                    }

                    for (k in lineDataSets.indices) {
                        val iLineDataSet = lineDataSets[k] as LineDataSet
                        val lineEntry = iLineDataSet.values[x]
                        val y = lineEntry.y
                        L.e("values$k:$y")
                        // Only the first line set is shown; any others are just logged.
                        if (k == 0) {


                            var id_tv = findViewById<TextView>(R.id.text_5)
                            id_tv.setText("${DecimalFormat("0.00").format(y).toString()}%")
                        }
                    }
                }
            }
        }
        // Called after the texts are set, so the base marker measures and lays out the view with
        // the new content.
        super.refreshContent(e, highlight)
    }

}

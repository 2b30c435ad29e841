/*
 * Fills a chart marker with the values at the highlighted x position: the first stacked value of
 * up to two bar data sets is shown as a whole count, and the first line data set's value as a
 * two-decimal percentage. refreshContent reads the chart's combined bar and line data, writes the
 * text views, then hands over to the base marker, whose size getOffset uses to place the popup.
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

class CustomerTransformMarkerView(context: Context) : MarkerView(context, R.layout.finance_maker_view) {

    override fun getOffset(): MPPointF {

        // Centres the marker on the point, nudged 2 px right, and lifts it its full height above;
        // a 120 by 60 view gets offset (-58, -60).
        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }

    override fun refreshContent(e: com.github.mikephil.charting.data.Entry?, highlight: Highlight?) {
        if (e != null) {
            // The x value is truncated and used as a list index into every data set, so each set
            // must hold one entry per integer x from 0 upward.
            val x = e.x.toInt()

            val chart = getChartView()
            if (chart is EngineCombinedChart) {
                val combinedData = chart.data
                if (combinedData != null) {
                    val lineData = combinedData.lineData
                    val barData = combinedData.barData

                    val barDataSets = barData.dataSets
                    val lineDataSets = lineData.dataSets

                    for (i in barDataSets.indices) {
                        val iBarDataSet = barDataSets[i] as BarDataSet
                        val entry = iBarDataSet.values[x] as BarEntry
                        if (i == 0) {
                            var id_tv = findViewById<TextView>(R.id.text_1)
                            // toInt truncates, so a value of 3.9 shows as 3.
                            id_tv.setText("${entry.yVals[0].toInt()}个")
                        } else if (i == 1) {
                            var id_tv = findViewById<TextView>(R.id.text_3)
                            id_tv.setText("${entry.yVals[0].toInt()}个")
                        }
                    }

                    for (k in lineDataSets.indices) {
                        val iLineDataSet = lineDataSets[k] as LineDataSet
                        val lineEntry = iLineDataSet.values[x]
                        val y = lineEntry.y
                        L.e("values$k:$y")
                        if (k == 0) {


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

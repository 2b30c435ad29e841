/*
 * Fills a marker popup for a combined bar and line chart with values at the highlighted x
 * position. refreshContent reads the combined data's bar sets and line sets at the same position.
 * It writes the first two bar sets' first stacked values as counts or areas, depending on
 * yearExpiredType, and the first line set's value as a percentage. The base class then lays the
 * view out, and getOffset centres the popup above the point. The combined data must hold both bar
 * and line data, because both are read without checks.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.ui.renderer.EngineCombinedChart
import kotlinx.android.synthetic.main.finance_maker_view.view.*

import java.text.DecimalFormat

class YearExpiredMarkerView(context: Context, mYearExpiredType: Int) : MarkerView(context, R.layout.finance_maker_view) {
    /**
     * Chooses the bar value format on every refresh: 1 means whole counts with "份", and any other
     * value means areas with "㎡". It is public and mutable, so a later change affects the next
     * highlight.
     */
    var yearExpiredType: Int = 0

    init {
        yearExpiredType = mYearExpiredType
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // The same position indexes both the bar and line sets, so their entries must line up
            // by x, and x 4.0 reads values[4] in each.
            var i = (e.x).toInt()
            if (chartView is EngineCombinedChart) {
                val mChart = chartView as EngineCombinedChart
                val combinedData = mChart.data
                if (combinedData is CombinedData) {
                    val barData = combinedData.barData
                    val lineData = combinedData.lineData
                    for (j in barData.getDataSets().indices) {
                        val set = barData.getDataSets()[j] as BarDataSet
                        val entry = set.values[i] as BarEntry
                        if (j == 0) {
                            // toInt truncates, so 12.9 shows as "12份", while the area branch shows
                            // "12.90㎡".
                            if (yearExpiredType == 1) {
                                text_1.text = entry.yVals[0].toInt().toString() + "份"
                            } else {
                                text_1.text = DecimalFormat("0.00").format(entry.yVals[0]) + "㎡"
                            }
                        } else if (j == 1) {
                            if (yearExpiredType == 1) {
                                text_3.text = entry.yVals[0].toInt().toString() + "份"
                            } else {
                                text_3.text = DecimalFormat("0.00").format(entry.yVals[0]) + "㎡"
                            }
                        }
                    }

                    // Only line set 0 is shown. Its y of 45.678 shows as "45.68%".
                    for (j in lineData.getDataSets().indices) {
                        val set = lineData.getDataSets()[j] as LineDataSet
                        val y = set.values[i].y
                        L.e("values$j:$y")
                        if (j == 0) {
                            text_5.text = DecimalFormat("0.00").format(y) + "%"
                        }
                    }

                }
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Moves the popup left by half its width less 2 and up by its height, so width 200 and
        // height 80 give (-98, -80).
        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }
}

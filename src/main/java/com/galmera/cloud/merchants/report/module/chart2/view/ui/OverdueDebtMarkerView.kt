/*
 * Fills a marker popup for a horizontal bar chart with four stacked values of the highlighted bar.
 * refreshContent uses the entry's x as a position in each bar data set and sets the layout's
 * visibility from each set's first stacked value. It copies only the first set's four values into
 * the text views with two decimals. The base class then lays the view out, and getOffset centres
 * the popup above the point.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context
import android.view.View

import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.overdue_debt_maker_view.view.*

import java.text.DecimalFormat

class OverdueDebtMarkerView(context: Context) : MarkerView(context, R.layout.overdue_debt_maker_view) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // The x is truncated to a position, so x 1.0 reads values[1] in every set, and a
            // position past a set's end throws.
            var i = (e.x).toInt()
            if (chartView is HorizontalBarChart) {
                val mChart = chartView as HorizontalBarChart
                val barData = mChart.data
                if (barData is BarData) {
                    for (j in barData.getDataSets().indices) {
                        val set = barData.getDataSets()[j] as BarDataSet
                        val entry = set.values[i] as BarEntry
                        // The last set checked decides the visibility, and a negative first value
                        // hides the layout.
                        if (entry.yVals[0] >= 0) {
                            overdueLayout.visibility = View.VISIBLE
                        } else {
                            overdueLayout.visibility = View.GONE
                        }
                        if (j == 0) {
                            // Entries in the first set must be stacked with at least four values.
                            text_1.text = DecimalFormat("0.00").format(entry.yVals[0])
                            // The views are filled out of step with the stack order: value 1 goes
                            // to text_3 and value 2 goes to text_2.
                            text_3.text = DecimalFormat("0.00").format(entry.yVals[1])
                            text_2.text = DecimalFormat("0.00").format(entry.yVals[2])
                            text_4.text = DecimalFormat("0.00").format(entry.yVals[3])
                        }
                    }
                }
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // A popup 200 wide and 80 tall gets the offset (-98, -80).
        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }
}

/*
 * Fills a marker popup for a horizontal bar chart with the highlighted bar's values from the first
 * two data sets. refreshContent uses the entry's x as a position in each set and sets the layout's
 * visibility from each set's first stacked value. It writes set 0's first value into text_3 and
 * set 1's first value into text_1, and then the base class lays the view out. getOffset centres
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
import kotlinx.android.synthetic.main.lease_signed_maker_view.view.*

import java.text.DecimalFormat

class LeaseSignedMarkerView(context: Context) : MarkerView(context, R.layout.lease_signed_maker_view) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            // Entry x values must equal their positions in every set, since x 3.0 reads values[3].
            var i = (e.x).toInt()
            if (chartView is HorizontalBarChart) {
                val mChart = chartView as HorizontalBarChart
                val barData = mChart.data
                if (barData is BarData) {
                    for (j in barData.getDataSets().indices) {
                        val set = barData.getDataSets()[j] as BarDataSet
                        val entry = set.values[i] as BarEntry
                        // This runs for every set, so the last set's first value wins, and a
                        // negative value hides the layout.
                        if (entry.yVals[0] >= 0) {
                            leaseSignedLayout.visibility = View.VISIBLE
                        } else {
                            leaseSignedLayout.visibility = View.GONE
                        }
                        // Only sets 0 and 1 reach a text view, and any further sets only affect
                        // visibility. Entries must be stacked, since yVals is read.
                        if (j == 0) {
                            text_3.text = DecimalFormat("0.00").format(entry.yVals[0])
                        } else if (j == 1) {
                            text_1.text = DecimalFormat("0.00").format(entry.yVals[0])
                        }
                    }
                }
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // With width 200 and height 80 the offset is (-98, -80), which puts the popup above the
        // point and nearly centred.
        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }
}

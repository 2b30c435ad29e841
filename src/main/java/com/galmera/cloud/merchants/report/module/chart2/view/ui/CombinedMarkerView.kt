/*
 * Fills a marker from the list carried in the touched entry's data field, showing two formatted
 * values with their color swatches plus a percentage. It reads only the entry, not the chart data,
 * so any chart type can host it. Entries whose data is a String or is not an ArrayList leave the
 * fields unchanged. The base refreshContent runs after the text is set, so the view is measured
 * before getOffset places it above the point.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import java.util.ArrayList

class CombinedMarkerView(context: Context) : MarkerView(context, R.layout.combined_maker_view) {
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        L.e("e:$e  highlight:$highlight")
        if (e != null) {
            val combinedEntry = e
            val data = combinedEntry.data
            if (data !is String) {
                if (data is ArrayList<*>) {
                    // Entries are stored as value/color pairs: [value1, color1, value2, color2, percent]
                    var i = 0
                    // i tracks the list position. Odd positions are skipped because each color is
                    // read as data[i + 1] alongside its value.
                    for (o in data) {
                        if (i == 0) {
                            val text_y_1 = findViewById<TextView>(R.id.text_one)
                            // Values must be Float. %.2f rounds to two decimals in the default
                            // locale, e.g. 3.14159 shows as 3.14.
                            text_y_1.text = String.format("%.2f", o as Float)
                            val view_one = findViewById<View>(R.id.view_one)
                            view_one.setBackgroundColor(data[i + 1] as Int)
                        } else if (i == 2) {
                            val text_y_2 = findViewById<TextView>(R.id.text_two)
                            text_y_2.text = String.format("%.2f", o as Float)
                            val view_two = findViewById<View>(R.id.view_two)
                            view_two.setBackgroundColor(data[i + 1] as Int)
                        } else if (i == 4) {
                            // A CustBarEntry shows its realPercentValue instead of the list's
                            // fifth element, e.g. 12.5 becomes 12.50%.
                            if (combinedEntry is CustBarEntry) {
                                val mCustBarEntry = combinedEntry
                                val text_y_3 = findViewById<TextView>(R.id.text_three)
                                text_y_3.text = String.format("%.2f%%", mCustBarEntry.realPercentValue)
                            } else {
                                val text_y_3 = findViewById<TextView>(R.id.text_three)
                                text_y_3.text = String.format("%.2f%%", o as Float)
                            }
                        }
                        i++
                    }
                }
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2) + 2.toFloat(), -height.toFloat())
    }
}

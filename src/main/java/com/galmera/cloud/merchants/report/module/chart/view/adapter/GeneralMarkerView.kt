/*
 * Shows a popup over a highlighted chart value, building its text from the entry's attached data
 * and placing it above the touched point.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.custom_marker_view.view.*

class GeneralMarkerView(context: Context) : MarkerView(context, R.layout.custom_marker_view) {

    /**
     * 根据 条目（[Entry]） 里的 data 来灵活显示
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e != null) {
            val data = e.data
            val content: String
            // The text depends on the runtime type of data. An Array on a BarEntry gives its first
            // element, a colon and the stacked value at the highlight's stackIndex, or 0 without a
            // highlight: ["Mon"] with yVals [3, 5] at index 1 gives "Mon:5.0". List elements are
            // joined without separators, and any other type gives "".
            content = if (data is String) {
                "$data"
            } else if (data is Array<*> && e is BarEntry) {
                "${data[0]}:${e.getYVals()[highlight?.stackIndex ?: 0]}"
            } else if (data is ArrayList<*>) {
                val sb = StringBuilder()
                for (i in data.indices) {
                    sb.append(data[i])
                }
                sb.toString()
            } else if (data is PopupStringEntry) {
                data.getPopupString()
            } else {
                ""
            }

            tvContent.text = content
        }
        super.refreshContent(e, highlight)
    }

    // The width is halved as an integer, so the marker sits 2 px right of centre and its full
    // height above the point: a width of 100 gives x = -48.
    override fun getOffset(): MPPointF {
        return MPPointF((-(width / 2) + 2).toFloat(), (-height).toFloat())
    }
}

package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.td.framework.utils.L
import com.quadero.module_reports_chart.R

/**
 * @desc 描述：多组柱状图 markerView
 */
class MultipleMarkerView(context: Context) : MarkerView(context, R.layout.report_multiple_mu_marker_view) {

    private var mBaseEntry: BarEntry? = null

    /**
     * Entry data is expected to be a String with one tip per line, split on "\n". Three or more
     * lines show the third tip row, and fewer lines hide it, while the else branch reads up to two
     * lines. Non-String data leaves the previous text as it was.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        mBaseEntry = e as? BarEntry
        val msgElement = e?.data
        if (msgElement is String) {
            val elementArray = msgElement.split("\n")
            if (elementArray.size > 2) {
                findViewById<View>(R.id.view_tip_color3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tip3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tip1)?.text = elementArray[0]
                findViewById<TextView>(R.id.tv_tip2)?.text = elementArray[1]
                findViewById<TextView>(R.id.tv_tip3)?.text = elementArray[2]
            } else {
                findViewById<TextView>(R.id.tv_tip1)?.text = elementArray[0]
                findViewById<TextView>(R.id.tv_tip2)?.text = elementArray.getOrElse(1) { "" }
                findViewById<View>(R.id.view_tip_color3).visibility = View.GONE
                findViewById<TextView>(R.id.tv_tip3).visibility = View.GONE
            }
        }
        L.e("refreshContent")
        super.refreshContent(e, highlight)

    }

    override fun getOffset(): MPPointF {
        L.e("getOffset$mBaseEntry")
        // Centres the marker over the point, shifted 2px right, with its bottom edge on the point;
        // a 200px-wide view gives x = -98.
        return MPPointF((-(width / 2) + 2).toFloat(), -height.toFloat())
    }

}

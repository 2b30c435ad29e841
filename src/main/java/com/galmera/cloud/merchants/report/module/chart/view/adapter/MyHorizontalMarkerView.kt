/*
 * Shows the highlighted entry's data as text in a marker drawn centered above the selected point.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.quadero.module_reports_chart.R

/**
 * 定制选中的数据信息
 */
class MyHorizontalMarkerView(context: Context) : MarkerView(context, R.layout.custom_marker_view) {
    override fun getOffset(): MPPointF {
        // For example, with a 200 by 80 marker the offset is (-100, -120), so the marker sits
        // centered and 40 px above the point.
        return MPPointF((-width / 2).toFloat(), (-height - 40).toFloat())
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val tv: TextView = findViewById(R.id.tvContent)
        // A null entry or null data shows empty text, and any other data shows its toString value.
        tv.text = (e?.data ?: "").toString()
        super.refreshContent(e, highlight)
    }
}

/*
 * A chart card that copies the first title and subtitle from a ComponentVO into its layout, and
 * supplies BaseChartView with the layout and chart container ids.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class TurnoverChartView(context: Context) : BaseChartView(context) {

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // A null title leaves the text from the layout unchanged.
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }

    override fun setViewResId(): Int = R.layout.view_turnover_chart

    override fun setFragmentResId(): Int = R.id.fl_turnover_chart
}

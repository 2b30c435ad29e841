/*
 * Fills a resource report card. initViewWithData copies the component's firstTitle and subTitle
 * into their text views and skips any that are null, so that view keeps its layout text. The two
 * other overrides return the layout and the fragment container id that BaseChartView asks for.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class ResourceReportView (context: Context) : BaseChartView(context) {

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }

    override fun setFragmentResId(): Int = R.id.fl_resource_content

    override fun setViewResId(): Int = R.layout.view_resource_report
}

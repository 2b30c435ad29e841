/*
 * Gives BaseEngineControlChartView the industry-distribution layout and the
 * fl_industry_construction id, and binds one label from ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 行业分布渲染层
 */
class ClientIndustryConstructionView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int = R.layout.view_client_industry_construction

    override fun setFragmentResId(): Int = R.id.fl_industry_construction

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // The TextView is looked up again on every call, so each bind overwrites the label with
        // the current clientIndustryAllProjectText.
        val clientIndustryAllProject =
            view.findViewById<TextView>(R.id.clientIndustryAllProject)
        clientIndustryAllProject.text = componentVO.clientIndustryAllProjectText
    }
}

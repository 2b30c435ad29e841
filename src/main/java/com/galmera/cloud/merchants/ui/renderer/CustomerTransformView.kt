package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 客户流转统计 (A1306): holds the console chart fragment; the chart itself fills the frame.
 */
class CustomerTransformView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int = R.layout.view_customer_transform

    override fun setFragmentResId(): Int = R.id.fl_customer_transform

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

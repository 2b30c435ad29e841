/*
 * Gives BaseEngineControlChartView the view_resource_selling_overview layout and the
 * fl_resource_selling_overview id. Binding is empty, so no ComponentVO field reaches any view
 * through this class.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 招租销售总览
 */
class ResourceSellingOverView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_resource_selling_overview
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_resource_selling_overview
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

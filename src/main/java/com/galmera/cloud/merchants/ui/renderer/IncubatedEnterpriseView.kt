/*
 * Gives BaseChartView the view_incubated_enterprise layout and the fl_incubated_enterprise_chart
 * id. Binding is empty, so this class writes no ComponentVO field to the view.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * 孵化企业
 */
class IncubatedEnterpriseView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_incubated_enterprise
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_incubated_enterprise_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {

    }
}

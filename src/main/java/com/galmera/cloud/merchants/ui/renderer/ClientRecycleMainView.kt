/*
 * Gives BaseChartView the view_client_recycle_main layout and the fl_client_recycle_main_chart id;
 * initViewWithData is empty, so nothing from ComponentVO reaches the inflated view.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class ClientRecycleMainView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_client_recycle_main

    override fun setFragmentResId(): Int = R.id.fl_client_recycle_main_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

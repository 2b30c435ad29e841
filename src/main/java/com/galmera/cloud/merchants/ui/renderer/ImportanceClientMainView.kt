/*
 * Gives BaseChartView the view_importance_client_main layout and the
 * fl_importance_client_main_chart id. Binding is empty, so this class sets no view from the
 * ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class ImportanceClientMainView(context: Context) :BaseChartView(context){
    override fun setViewResId(): Int {
        return R.layout.view_importance_client_main
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_importance_client_main_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {

    }
}

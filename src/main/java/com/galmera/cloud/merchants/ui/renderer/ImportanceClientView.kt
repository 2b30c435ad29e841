/*
 * Gives BaseEngineControlChartView the view_importance_client layout and the fl_importance_client
 * id. Binding is empty, so no ComponentVO field is written to any view here.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 重要客户
 */
class ImportanceClientView(context: Context) :BaseEngineControlChartView(context){
    override fun setViewResId(): Int {
        return R.layout.view_importance_client
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_importance_client
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

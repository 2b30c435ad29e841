/*
 * Gives BaseEngineControlChartView the view_client_recycle layout and the fl_client_recycle id,
 * and writes no ComponentVO fields into the view.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 *  项目回款 子页面渲染层
 */
class ClientRecycleView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int = R.layout.view_client_recycle

    override fun setFragmentResId(): Int = R.id.fl_client_recycle

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }

}

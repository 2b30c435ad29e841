/*
 * Registers the work-term layout and container id with BaseChartView. initViewWithData leaves the
 * inflated layout untouched and reads nothing from the ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class WorkTermView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_work_term

    override fun setFragmentResId(): Int = R.id.fl_work_term_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

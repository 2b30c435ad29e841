/*
 * Provides only the talent-statistics layout and its container id to BaseChartView. The
 * ComponentVO passed to initViewWithData is not read, so no data is bound here.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class TalentStatisticsView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_talent_statistics

    override fun setFragmentResId(): Int = R.id.fl_talent_statistics_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

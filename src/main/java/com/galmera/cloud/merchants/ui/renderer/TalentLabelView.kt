/*
 * Gives BaseChartView the talent-label layout and container id. initViewWithData binds nothing, so
 * the layout shows whatever its XML holds and the ComponentVO is not read.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class TalentLabelView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_talent_label

    override fun setFragmentResId(): Int = R.id.fl_talent_label_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

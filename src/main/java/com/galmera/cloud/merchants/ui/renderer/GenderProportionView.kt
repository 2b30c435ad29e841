/*
 * Gives BaseChartView the view_gender_proportion layout and the fl_gender_proportion_chart id.
 * Binding is empty, so no ComponentVO field reaches any view through this class.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class GenderProportionView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_gender_proportion
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_gender_proportion_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {

    }
}

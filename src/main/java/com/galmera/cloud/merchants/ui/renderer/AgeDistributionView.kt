/*
 * Gives BaseChartView the age-distribution layout and the fl_age_distribution_chart id, and binds
 * no ComponentVO data, because initViewWithData leaves the view untouched.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class AgeDistributionView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_age_distribution

    override fun setFragmentResId(): Int = R.id.fl_age_distribution_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }

}

/*
 * Fills a year-expired panel on BaseEngineControlChartView: the hooks name its layout and
 * container, and initViewWithData writes yearExpiredText and allPopContractText from the
 * ComponentVO into two TextViews.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class YearExpiredView(context: Context) : BaseEngineControlChartView(context) {
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        view.findViewById<TextView>(R.id.tvYearExpired).text = componentVO.yearExpiredText
        view.findViewById<TextView>(R.id.tvAllContract).text = componentVO.allPopContractText
    }

    override fun setViewResId(): Int = R.layout.view_year_expired

    override fun setFragmentResId(): Int = R.id.fl_year_expired
}

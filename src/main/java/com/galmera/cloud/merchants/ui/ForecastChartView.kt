/*
 * Chart card built on BaseChartView that supplies the forecast chart's layout resource and
 * container id, then fills the title and subtitle TextViews from the ComponentVO. A null title or
 * subtitle leaves that TextView's existing text unchanged.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class ForecastChartView(context: Context) : BaseChartView(context) {

    override fun setViewResId(): Int {
        return R.layout.view_forecast_chart
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_forecast_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(
                R.id.firstTitleTv)
                .text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(
                R.id.subTitleTv)
                .text = it
        }
    }
}

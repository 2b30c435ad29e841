/*
 * Fills a chart card's two title TextViews from a ComponentVO and names, for BaseChartView, the
 * layout and container id this card uses.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.quadero.module_reports_chart.R

class BossPendingForecastView (context: Context) : BaseChartView(context) {

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // A null title leaves the layout's own text in place.
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }

    override fun setViewResId() = R.layout.view_pending_forecast
    override fun setFragmentResId(): Int = R.id.fl_boss_pending_forecast
}

/*
 * Supplies BaseChartView with the weekly investment layout and container id, then writes the
 * component's firstTitle and subTitle into the two title TextViews.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.quadero.module_reports_chart.R

/**
 *
 *      设置标题
 *
 */
class InvestmentWeeklyChartView(context: Context) : BaseChartView(context) {

    override fun setViewResId(): Int {
        return R.layout.view_investment_weekly_chart
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_investment_weekly_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // A null title leaves that view's layout text untouched.
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }

        // Only when both titles are missing are both views recoloured white; a single null title
        // keeps its colour.
        if (componentVO.firstTitle == null && componentVO.subTitle == null) {
            view.findViewById<TextView>(R.id.firstTitleTv)
                    .setTextColor(getColorCompat(context, R.color.white))
            view.findViewById<TextView>(R.id.subTitleTv).setTextColor(getColorCompat(context, R.color.white))
        }
    }
}

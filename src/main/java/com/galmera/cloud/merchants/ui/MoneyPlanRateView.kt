/*
 * Chart card that sets its first title and subtitle from ComponentVO, keeping the layout's text
 * when either one is null, and returns fl_money_plan_rate_chart from setFragmentResId.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class MoneyPlanRateView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_money_plan_rate
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }

    override fun setFragmentResId()=R.id.fl_money_plan_rate_chart

}

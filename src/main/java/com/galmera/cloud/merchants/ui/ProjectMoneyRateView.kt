/*
 * Chart card for project value share. It sets the optional first title and subtitle from the
 * ComponentVO in view_project_money_rate, and a null title keeps the layout's text. It names
 * fl_project_money_rate_chart as its fragment container id.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 项目货值占比
 */
class ProjectMoneyRateView @JvmOverloads constructor(context: Context) : BaseChartView(context) {
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_project_money_rate_chart
    }

    override fun setViewResId(): Int {
        return R.layout.view_project_money_rate
    }

}

/*
 * Gives BaseChartView the customer report layout and its fragment container id. It fills the two
 * title views from the component, and a null title leaves the layout's text in place.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class CustomerReportView(context: Context) : BaseChartView(context) {

    override fun setViewResId(): Int {
        return R.layout.view_customer_report
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_customer_content
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.run {
            firstTitle?.let { view.findViewById<TextView>(R.id.firstTitleTv).text = it }
            subTitle?.let { view.findViewById<TextView>(R.id.subTitleTv).text = it }
        }
    }
}

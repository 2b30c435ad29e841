/*
 * Gives BaseChartView the lease chart layout and its fragment container id for customer source
 * data. It fills the two titles from the component, and a null title keeps the layout's text.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class CustomerSourceView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_lease_chart
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_lease_chart
    }


    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.run {
            firstTitle?.let { view.findViewById<TextView>(R.id.firstTitleTv).text = it }
            subTitle?.let { view.findViewById<TextView>(R.id.subTitleTv).text = it }
        }
    }
}

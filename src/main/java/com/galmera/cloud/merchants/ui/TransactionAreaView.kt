/*
 * A chart card that fills its first title and subtitle from a ComponentVO and gives BaseChartView
 * its layout and the id of the chart container. When both titles are null, it turns the two title
 * views white instead.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class TransactionAreaView(context: Context) : BaseChartView(context) {

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
        // This runs only when both titles are absent; if either title is present, the layout's
        // colors stay.
        if (componentVO.firstTitle == null && componentVO.subTitle == null) {
            view.findViewById<TextView?>(R.id.firstTitleTv)?.setTextColor(context.resources.getColor(R.color.white))
            view.findViewById<TextView?>(R.id.subTitleTv)?.setTextColor(context.resources.getColor(R.color.white))
        }
    }

    override fun setFragmentResId(): Int = R.id.fl_transaction_area_chart

    override fun setViewResId(): Int = R.layout.view_transaction_area
}

/*
 * Chart card for contract number: gives BaseChartView the view_contract_number_chart layout and
 * the fl_contract_number_chart container id, and fills the two title texts from a ComponentVO.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class ContractNumberChartView constructor(context: Context) : BaseChartView(context) {

    override fun setViewResId(): Int = R.layout.view_contract_number_chart

    override fun setFragmentResId(): Int = R.id.fl_contract_number_chart

    /**
     * Each title is set only when non-null, so a missing one keeps the layout's own text.
     */
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            view.findViewById<TextView>(R.id.firstTitleTv).text = it
        }
        componentVO.subTitle?.let {
            view.findViewById<TextView>(R.id.subTitleTv).text = it
        }
    }
}

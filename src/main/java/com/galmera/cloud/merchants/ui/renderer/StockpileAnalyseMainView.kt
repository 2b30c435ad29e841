/*
 * Supplies a stockpile-analysis main panel to BaseChartView through the layout and container id
 * hooks. initViewWithData puts the ComponentVO's stockpileAnalyseMainText into the panel's single
 * TextView.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

class StockpileAnalyseMainView(context: Context) : BaseChartView(context) {
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        view.findViewById<TextView>(R.id.mStockpileAnalyseMainTv).text = componentVO.stockpileAnalyseMainText
    }


    override fun setViewResId(): Int = R.layout.view_stockpile_analyse_main

    override fun setFragmentResId(): Int = R.id.fl_stockpile_analyse_main_chart

}

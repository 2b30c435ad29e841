/*
 * Binds a stockpile-analysis panel on BaseEngineControlChartView: the hooks name its layout and
 * container id, and one TextView receives stockpileAnalyseText from the ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class StockpileAnalyseView(context: Context) : BaseEngineControlChartView(context) {
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        view.findViewById<TextView>(R.id.mStockpileAnalyseTv).text = componentVO.stockpileAnalyseText
    }

    override fun setViewResId(): Int = R.layout.view_stockpile_analyse

    override fun setFragmentResId(): Int = R.id.fl_stockpile_analyse
}

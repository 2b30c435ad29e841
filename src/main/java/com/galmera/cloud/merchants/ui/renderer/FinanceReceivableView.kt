/*
 * Gives BaseEngineControlChartView the view_finance_receivable layout and the
 * fl_finance_receivable id, and on binding copies financeText from the ComponentVO into the
 * financeMonth text. The lookup runs on each bind, so the view passed in must contain
 * financeMonth.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 财务应收
 */
class FinanceReceivableView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_finance_receivable
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_finance_receivable
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        val financeMonth = view.findViewById<TextView>(R.id.financeMonth)
        financeMonth.text = componentVO.financeText
    }
}

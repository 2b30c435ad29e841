/*
 * Gives BaseEngineControlChartView the view_overdue_debt_aging layout together with the
 * fl_overdue_receivable id. Binding is empty, so no ComponentVO field is written to any view here.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 逾期债权账龄
 */
class OverdueDebtAgingView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_overdue_debt_aging
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_overdue_receivable
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
    }
}

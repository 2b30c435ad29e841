/*
 * Gives BaseChartView the view_rent_finance_aging layout and the fl_rent_finance_chart id, and on
 * binding copies the optional firstTitle and subTitle into firstTitleTv and subTitleTv.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * 租金应收账龄
 */
class RentFinanceAgingView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_rent_finance_aging
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_rent_finance_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // A null title skips its lookup and leaves that TextView as it was, so one title can be
        // set without the other.
        componentVO.firstTitle?.let {
            val firstTitle = view.findViewById<TextView>(R.id.firstTitleTv)
            firstTitle.text = it
        }

        componentVO.subTitle?.let {
            val subTitle = view.findViewById<TextView>(R.id.subTitleTv)
            subTitle.text = it
        }
    }
}

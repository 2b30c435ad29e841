/*
 * Gives BaseChartView the view_rent_contract_analyse layout and the fl_rent_contract_chart id, and
 * on binding copies the optional firstTitle and subTitle into their text views.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * 租金合同分析
 */
class RentContractAnalyseView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_rent_contract_analyse
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_rent_contract_chart
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // Each title is handled on its own: when it is null, the lookup is skipped and that
        // TextView keeps whatever text it already had.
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

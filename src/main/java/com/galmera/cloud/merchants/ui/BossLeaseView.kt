/*
 * Card that gives BaseChartView the lease report layout and the frame for its CommonChartFragment,
 * and writes the component's title and subtitle into the header.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class BossLeaseView(context: Context) : BaseChartView(context) {


    override fun setViewResId(): Int {
        return R.layout.view_boss_lease_report
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_boss_lease_report
    }

    /**
     * A null firstTitle or subTitle leaves that TextView with the text from the layout.
     */
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        componentVO.firstTitle?.let {
            val firstTitleTv: TextView = view.findViewById(R.id.firstTitleTv)
            firstTitleTv.text = it
        }

        componentVO.subTitle?.let {
            val subTitleTv: TextView = view.findViewById(R.id.subTitleTv)
            subTitleTv.text = it
        }
    }

}

/*
 * Gives BaseEngineControlChartView the view_lease_signed_stat layout and the fl_lease_signed_stat
 * id. Binding fills two texts from the ComponentVO: activitiesText goes to allActivities and
 * leaseSignedText to monthly. Both lookups run on every bind, so the view passed in must contain
 * both ids.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 租赁签约统计
 */
class LeaseSignedStatView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_lease_signed_stat
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_lease_signed_stat
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        val allActivities = view.findViewById<TextView>(R.id.allActivities)
        allActivities.text = componentVO.activitiesText

        val monthly = view.findViewById<TextView>(R.id.monthly)
        monthly.text = componentVO.leaseSignedText
    }

}

/*
 * Gives BaseEngineControlChartView the view_lease_expire layout and the fl_lease_expire id, and on
 * binding copies leaseExpireText from the ComponentVO into tvLeaseExpire. That lookup runs on
 * every bind, so the view passed in must contain tvLeaseExpire.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 租赁到期
 */
class LeaseExpireView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_lease_expire
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_lease_expire
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        val tvLeaseExpire = view.findViewById<TextView>(R.id.tvLeaseExpire)
        tvLeaseExpire.text = componentVO.leaseExpireText
    }
}

/*
 * Placeholder card that inflates view_boss_empty and shows no chart: it binds no component data
 * and returns no fragment.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class BossEmptyView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_boss_empty
    }

    /**
     * The container id 0 is never used, because the null fragment from getFragment makes
     * BaseChartView skip the transaction.
     */
    override fun setFragmentResId(): Int {
        return 0
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {

    }

    /**
     * All arguments are ignored, so every component gets the same blank card.
     */
    override fun getFragment(
        resourceId: String,
        projectIds: String?,
        projectName: String?,
        stockpileAnalyseMainId: Int?,
        clientReturnMainId: Int?,
        intentionalPhaseMainList: List<String>?,
        intentionalPhaseMainPosition: Int?,
        clientFollowMainText: String?,
        position: Int?,
    ): Fragment? {
        return null
    }


}

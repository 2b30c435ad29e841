/*
 * Empty placeholder for the BaseEngineControlChartView family that shares the view_boss_empty
 * layout with BossEmptyView. It declares a container id of 0, binds no component data and builds
 * no fragment, so the card shows only its inflated layout.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.renderer.BaseEngineControlChartView

class BossEngineEmptyView(context: Context) : BaseEngineControlChartView(context) {

    override fun setViewResId(): Int {
        return R.layout.view_boss_empty
    }

    /**
     * No container is needed here, because getFragment never produces a fragment for this view.
     */
    override fun setFragmentResId(): Int {
        return 0
    }


    /**
     * Left empty: this card shows no title, subtitle or other ComponentVO field.
     */
    override fun initViewWithData(view: View, componentVO: ComponentVO) {

    }

    /**
     * The parameter list follows the getFragment signature declared by BaseEngineControlChartView.
     * None of the project ids, filter ids, selections or positions is read, and the result is
     * always null.
     */
    override fun getFragment(
        resourceId: String,
        projectIds: String?,
        customerTransformProjectIds: String?,
        leaseExpireProjectIds: String?,
        overdueProjectIds: String?,
        financeProjectIds: String?,
        saleSignProjectIds: String?,
        tradeSignProjectIds: String?,
        clientSourceProjectIds: String?,
        clientIndustryProjectIds: String?,
        resourceSellingProjectIds: String?,
        stockpileAnalyseProjectIds: String?,
        clientReturnProjectIds: String?,
        importanceClientProjectIds: String?,
        clientFollowProjectIds: String?,
        clientRecycleProjectIds: String?,
        projectName: String?,
        clientSourceChannelId: Int?,
        clientSourceTextSelect: Boolean?,
        clientIndustryTextSelect: Boolean?,
        activitiesId: Int?,
        leaseSignedId: Int?,
        saleActivitiesId: Int?,
        saleSignedId: Int?,
        saleSignedType: Int,
        financeId: Int,
        financeType: Int,
        overdueType: Int,
        leaseExpireId: Int,
        customerTransformId: Int,
        yearExpiredType: Int,
        yearExpiredId: Int,
        leaseSignedTextSelect: String,
        allContractId: String,
        stockpileAnalyseId: Int,
        clientReturnId: Int,
        clientFollowText: String,
        intentionalPhasePosition: Int,
        intentionalPhaseList: List<String>?,
        position: Int,
    ): Fragment? {
        return null
    }

}

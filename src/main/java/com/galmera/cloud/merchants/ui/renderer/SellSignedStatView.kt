/*
 * Fills a sell-signed statistics panel: the two override hooks give the base view its layout and
 * container id, and initViewWithData copies saleActivitiesText and saleSignedText from the
 * ComponentVO into two TextViews.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

class SellSignedStatView(context: Context) : BaseEngineControlChartView(context) {
    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        view.findViewById<TextView>(R.id.signedStatActivities).text = componentVO.saleActivitiesText
        view.findViewById<TextView>(R.id.signedStatMonth).text = componentVO.saleSignedText
    }

    override fun setViewResId(): Int = R.layout.view_sell_signed_stat

    override fun setFragmentResId(): Int = R.id.fl_sell_signed_stat

}

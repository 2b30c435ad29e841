/*
 * Gives BaseEngineControlChartView the client-source layout and the fl_client_source_channel id,
 * then copies two text fields from ComponentVO into two TextViews.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 客户来源 渲染层
 */
class ClientSourceChannelAnalyseView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int {
        return R.layout.view_client_source_channel_analyse
    }

    override fun setFragmentResId(): Int {
        return R.id.fl_client_source_channel
    }

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // Both lookups run on the view passed in, so that view must contain both ids.
        val mClientSourceChanneltv = view.findViewById<TextView>(R.id.mClientSourceChannelTv)
        mClientSourceChanneltv.text = componentVO.clientSourceChannelText

        // Set independently of the first label; each bind overwrites both texts.
        val clientSourceChannel = view.findViewById<TextView>(R.id.clientSourceChannelAllProject)
        clientSourceChannel.text = componentVO.clientSourceChannelAllProjectText
    }
}

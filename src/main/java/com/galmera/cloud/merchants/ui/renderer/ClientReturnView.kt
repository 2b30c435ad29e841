/*
 * Gives BaseEngineControlChartView the view_client_return layout and the fl_client_return id, and
 * fills one label from ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 *  项目回款 子页面渲染层
 */
class ClientReturnView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int = R.layout.view_client_return
    override fun setFragmentResId(): Int = R.id.fl_client_return
    override fun initViewWithData(view: View, componentVO: ComponentVO) {

        // The lookup runs on every bind, so the label always shows the latest clientReturnText.
        val mClientReturnTv = view.findViewById<TextView>(R.id.mClientReturnTv)
        mClientReturnTv.text = componentVO.clientReturnText
    }

}

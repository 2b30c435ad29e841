/*
 * Gives BaseChartView the view_client_return_main layout and the fl_client_return_main_chart id,
 * and fills one label from ComponentVO.
 */
package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.ui.BaseChartView

/**
 * 项目回款 主页面渲染层
 */
class ClientReturnMainView(context: Context) : BaseChartView(context) {
    override fun setViewResId(): Int = R.layout.view_client_return_main

    override fun setFragmentResId(): Int = R.id.fl_client_return_main_chart

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        // The view passed in must contain mClientReturnMainTv; its text is replaced on every bind
        // with clientReturnMainText.
        val mClientReturnMainTv = view.findViewById<TextView>(R.id.mClientReturnMainTv)
        mClientReturnMainTv.text = componentVO.clientReturnMainText
    }

}

package com.galmera.cloud.merchants.ui.renderer

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ComponentVO

/**
 * 客户转化率分析 (A1306): its title, tip icon and period text over the console chart fragment.
 */
class CustomerTransformView(context: Context) : BaseEngineControlChartView(context) {
    override fun setViewResId(): Int = R.layout.view_customer_transform

    override fun setFragmentResId(): Int = R.id.fl_customer_transform

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        view.findViewById<TextView>(R.id.tvCustomerTransform).text = componentVO.customerTransformText
    }
}

/*
 * Binds the fallback list item for components without a matching chart type, showing only a
 * headline.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * 当前组件无对应数据类型时的展示模型，只显示标题
 */
class EmptyProvider : AbstractReportProvider(ChartTypeConstant.TYPE_EMPTY, R.layout.item_merchant_chart_type_empty) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showModel = entity.getShowBean()
        // The histogram title wins over the pie title; with no show bean or titles, the headline
        // is empty.
        helper.setText(R.id.headlineTv, showModel?.histogramShow?.leftTitle ?: showModel?.pieShow?.leftTitle ?: "")
    }
}

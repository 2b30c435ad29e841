/*
 * Writes the title from getShowBean into tv_empty_title for the empty-resource or empty-sales
 * item, falling back to an empty string when the title is null.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * 资源或销售为空时---布局
 */
class EmptyResProvider : AbstractReportProvider(
    ChartTypeConstant.TYPE_EMPTY_RES,
    R.layout.item_merchant_chart_type_resource_or_sale_empty
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        getShowBean(entity).apply {
            helper.setText(R.id.tv_empty_title, title ?: "")
        }
    }
}

/*
 * Binds the summary card that shows a list of images. It copies each URL from the show bean's
 * appendix onto the ReportData at the same index, then sets the title. It shows dataList in a
 * two-column grid, reusing the existing TypeAggregateAdapter when the row is recycled.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.TypeAggregateAdapter

/**
 *
 *
 * 用途：汇总图片列表
 *
 *
 */
class AggregateProvider : AbstractReportProvider(ChartTypeConstant.TYPE_AGGREGATE, R.layout.item_merchant_chart_type_aggregate) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {

        helper.run {
            val showBean = getShowBean(entity)
            // URLs are matched to items by position. An item with no URL at its index gets an
            // empty imgUrl.
            entity.dataList?.forEachIndexed { index, reportData ->
                reportData.imgUrl = showBean.appendixShow?.url?.getOrNull(index) ?: ""
            }
            setText(R.id.tv_title, showBean.title ?: "")
            val rvAggregate = getView<RecyclerView>(R.id.rv_aggregate) ?: return@run
            val existAdapter = rvAggregate.adapter as? TypeAggregateAdapter
            // A new two-column FullyGridLayoutManager is set on every bind, even when the adapter
            // is reused.
            rvAggregate.layoutManager = FullyGridLayoutManager(mContext, 2)
            if (existAdapter == null) {//adapter不存在
                rvAggregate.adapter = TypeAggregateAdapter(entity.dataList)
            } else {
                // A recycled row keeps its adapter, and only the data list is swapped in.
                existAdapter.setNewData(entity.dataList)
            }
        }
    }

}

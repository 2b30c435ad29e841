/*
 * Binds each ILegendBean to a pie-legend row: color swatch, name, count and percentage. Only the
 * row whose layout position equals the index passed to setIndex shows its background layout.
 */
package com.galmera.cloud.merchants.report.module.chart2.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ILegendBean

abstract class BaseStatisticsAdapter<T : ILegendBean>(datas: List<T>) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_merchant_chart_type_pie_legend_item, datas) {
    /**
     * The initial -1 matches no bound row, so no row is highlighted until setIndex is called.
     */
    private var index = -1
    fun setIndex(index: Int) {
        this.index = index
        // Rebinds every row so the old row hides its background and the new row shows it.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setBackgroundColor(R.id.mItemLegend, item.legendColor)
                .setText(R.id.mItemName, item.name)
                .setText(R.id.mItemCount, item.count)
                .setText(R.id.mItemPercentage, "${item.percent}%")
                .setVisible(R.id.mItemBgLayout, helper.layoutPosition == index)
    }
}

/*
 * Binds stockpile header items as a name plus a count, with the "个" suffix appended to num. A num
 * of 12 shows as "12个", and a null item shows "null个".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseHeadItem

class StockpileAnalyseHeadAdapter(data: MutableList<StockpileAnalyseHeadItem>) :
    BaseQuickAdapter<StockpileAnalyseHeadItem, BaseViewHolder>(R.layout.item_stockpile_head, data) {

    override fun convert(helper: BaseViewHolder?, item: StockpileAnalyseHeadItem?) {

        val name = helper?.getView<TextView>(R.id.name)
        name?.text = item?.name

        val channelName = helper?.getView<TextView>(R.id.channelName)
        channelName?.text = "${item?.num}个"


    }

}

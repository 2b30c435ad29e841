/*
 * Binds ranked stockpile rows by manageName, with a one-based position badge and the row's num
 * value. It matches StockpileAnalyseAdapter except for the name field. Taps on layoutItem arrive
 * as child clicks, and changing mPosition only moves the highlight after the rows are rebound.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.StockpileAnalyseItem

class StockpileAnalyseMainAdapter(data: MutableList<StockpileAnalyseItem>) :
    BaseQuickAdapter< StockpileAnalyseItem, BaseViewHolder>(R.layout.item_client_source_channel, data) {

    /**
     * Row drawn with the color_f4faff background. It starts at 0, so the first row is highlighted
     * at first.
     */
    var mPosition = 0

    override fun convert(helper: BaseViewHolder?, item: StockpileAnalyseItem?) {

        val index = helper?.getView<TextView>(R.id.index)
        val layoutItem = helper?.getView<LinearLayout>(R.id.layoutItem)

        // Positions 0, 1 and 2 get distinct badge drawables, and position 3 onward all use the
        // _hui drawable.
        when(helper?.adapterPosition){
            0 ->  index?.setBackgroundResource(R.drawable.shape_client_source_channel_1)
            1 ->  index?.setBackgroundResource(R.drawable.shape_client_source_channel_2)
            2 ->  index?.setBackgroundResource(R.drawable.shape_client_source_channel_3)
            else -> index?.setBackgroundResource(R.drawable.shape_client_source_channel_hui)
        }

        index?.text = helper?.adapterPosition!!.plus(1).toString()

        val name = helper!!.getView<TextView>(R.id.name)
        name.text = item?.manageName

        val channelName = helper.getView<TextView>(R.id.channelName)
        channelName.text = item?.num

        helper.addOnClickListener(R.id.layoutItem)

        // Both branches set a background, so a recycled holder never keeps a previous row's
        // highlight.
        if (helper.adapterPosition==mPosition){
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        }else{
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }

    }

}

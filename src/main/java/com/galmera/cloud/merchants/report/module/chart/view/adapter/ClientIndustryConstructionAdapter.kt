/*
 * Renders a ranked list of industries, each row with a numbered badge, a name and a total, and
 * shades the row whose position equals mPosition.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

class ClientIndustryConstructionAdapter constructor(data: List<ReportData>) : BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_client_source_channel, data) {

    /**
     * Position of the selected row. It is 0 by default, so the first row starts highlighted.
     * convert reads it only when a row is bound, so after it changes, the affected rows must be
     * rebound to show the new shading.
     */
    var mPosition = 0

    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        val index = helper?.getView<TextView>(R.id.index)
        val layoutItem = helper?.getView<LinearLayout>(R.id.layoutItem)
        // Positions 0, 1 and 2 each get their own badge drawable; position 3 and beyond share one
        // drawable.
        when (helper?.adapterPosition) {
            0 -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_1)
            }
            1 -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_2)
            }
            2 -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_3)
            }
            else -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_hui)
            }
        }
        // The badge shows a 1-based rank: position 0 reads "1".
        index?.text = (helper?.adapterPosition!! + 1).toString()
        helper?.getView<TextView>(R.id.name)!!.text = item?.industryName
        helper?.getView<TextView>(R.id.channelName)!!.text = item?.total
        // Registers the row container so that taps on it go to the adapter's child-click callback
        // for this position.
        helper!!.addOnClickListener(R.id.layoutItem)
        // Highlight the selected row
        if (helper.adapterPosition == mPosition) {
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        } else {
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }
    }
}

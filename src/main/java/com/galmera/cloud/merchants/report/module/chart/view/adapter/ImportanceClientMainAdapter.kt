/*
 * Ranks ReportData rows by position, showing realName and total. Rows 0 to 2 get distinct badge
 * drawables and later rows a shared one. The badge text is the 1-based rank, so position 4 shows
 * "5".
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

class ImportanceClientMainAdapter(data: List<ReportData>) :
        BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_client_source_channel, data) {

    /**
     * Row tinted with color_f4faff, starting at 0. Every other row is reset to white on each bind,
     * so a recycled view drops an old highlight.
     */
    var mPosition = 0

    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        val index = helper?.getView<TextView>(R.id.index)
        val layoutItem = helper?.getView<LinearLayout>(R.id.layoutItem)
        when(helper?.adapterPosition){
            0 -> index?.setBackgroundResource(R.drawable.shape_client_source_channel_1)
            1 -> index?.setBackgroundResource(R.drawable.shape_client_source_channel_2)
            2 -> index?.setBackgroundResource(R.drawable.shape_client_source_channel_3)
            else -> index?.setBackgroundResource(R.drawable.shape_client_source_channel_hui)
        }
        index?.text = (helper?.adapterPosition!! +1).toString()
        helper?.getView<TextView>(R.id.name)!!.text = item?.realName
        helper?.getView<TextView>(R.id.channelName)!!.text = item?.total
        // Child clicks on layoutItem reach the adapter's item child click listener along with this
        // row's position.
        helper?.addOnClickListener(R.id.layoutItem)
        if (helper?.adapterPosition == mPosition){
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        }else{
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }
    }
}

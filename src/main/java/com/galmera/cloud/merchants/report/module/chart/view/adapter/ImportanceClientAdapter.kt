/*
 * Binds ranked ReportData rows showing projectName and total. Positions 0 to 2 get their own badge
 * drawables and later rows share one. The badge shows the 1-based rank, and the row at mPosition
 * is tinted.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

class ImportanceClientAdapter(data: List<ReportData>) :
        BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_client_source_channel, data) {

    /**
     * Index of the highlighted row, the first row by default. A change appears only after rows are
     * rebound, for example by notifyDataSetChanged.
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
        helper?.getView<TextView>(R.id.name)!!.text = item?.projectName
        helper?.getView<TextView>(R.id.channelName)!!.text = item?.total
        // Registers taps on layoutItem with the adapter, so its item child click listener receives
        // them with the row position.
        helper?.addOnClickListener(R.id.layoutItem)
        if (helper?.adapterPosition == mPosition){
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        }else{
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }
    }
}

/*
 * Binds ranked ReportData rows, each showing a 1-based rank badge, a name and a value. The badge
 * style depends on the row's position. The row whose position equals mPosition gets a highlighted
 * background. The adapter never changes mPosition itself, so the caller sets it and rows must be
 * rebound before the highlight moves. Taps on the row container go through the adapter's
 * child-click listener.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

class TalentLabelAdapter(data: MutableList<ReportData>) :
    BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_client_source_channel, data) {
    /**
     * Position of the highlighted row. The default 0 highlights the first row until the caller
     * changes it.
     */
    var mPosition = 0
    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        val index: TextView? = helper?.getView(R.id.index)
        val layoutItem: LinearLayout? = helper?.getView(R.id.layoutItem)
        // Positions 0, 1 and 2 each get their own badge drawable, and every later position shares
        // one fallback drawable.
        when {
            helper?.adapterPosition == 0 -> {
                //设置背景
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_1)
            }
            helper?.adapterPosition == 1 -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_2)
            }
            helper?.adapterPosition == 2 -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_3)
            }
            else -> {
                index?.setBackgroundResource(R.drawable.shape_client_source_channel_hui)
            }
        }
        // The rank is the position plus one, so position 4 shows "5".
        index?.text = "${helper?.adapterPosition!! + 1}"
        helper?.getView<TextView>(R.id.name)!!.text = item?.typeName
        helper?.getView<TextView>(R.id.channelName)!!.text = item?.typeNum

        helper!!.addOnClickListener(R.id.layoutItem)
        if (helper.adapterPosition == mPosition){
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        }else{
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }
    }



}

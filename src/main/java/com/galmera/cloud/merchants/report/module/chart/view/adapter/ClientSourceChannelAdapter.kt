/*
 * Renders a ranked list of channels. The first three rows get their own badge drawables and every
 * later row shares one drawable, and the row whose position equals mPosition gets a distinct
 * background. The badge text is the position plus one, so position 0 shows "1". Taps on layoutItem
 * are reported through the base adapter's child-click callback.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData

/**
 * 客源渠道adapter
 */
class ClientSourceChannelAdapter(data: List<ReportData>) : BaseQuickAdapter<ReportData, BaseViewHolder>(
        R.layout.item_client_source_channel, data) {
    /**
     * Position of the highlighted row, starting at the first one. convert reads it only when a row
     * is bound, so after changing it the affected rows must be rebound before the colours update.
     */
    var mPosition = 0

    override fun convert(helper: BaseViewHolder?, item: ReportData?) {
        val index = helper?.getView<TextView>(R.id.index)
        val layoutItem = helper?.getView<LinearLayout>(R.id.layoutItem)
        when(helper?.adapterPosition) {
            0->index?.setBackgroundResource(R.drawable.shape_client_source_channel_1)
            1->index?.setBackgroundResource(R.drawable.shape_client_source_channel_2)
            2->index?.setBackgroundResource(R.drawable.shape_client_source_channel_3)
            else->index?.setBackgroundResource(R.drawable.shape_client_source_channel_hui)
        }
        index?.text = ("${helper?.adapterPosition!!.plus(1)}")
        helper?.getView<TextView>(R.id.name)!!.text = item?.channelName//客户名称
        helper?.getView<TextView>(R.id.channelName)!!.text = item?.total//人数
        helper?.addOnClickListener(R.id.layoutItem)
        if(helper?.adapterPosition == mPosition) {
            layoutItem?.setBackgroundResource(R.color.color_f4faff)
        }else {
            layoutItem?.setBackgroundResource(R.color.color_ffffff)
        }
    }


}

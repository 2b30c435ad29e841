/*
 * Binds each ReportSublistBean to three count cells and paints the last row of the list blue with
 * white text, resetting the colours of every other row.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

class ClientRecycleSublistRightAdapter(datas: List<ReportSublistBean>?) :
        BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_client_recycle_right_sublist, datas) {

    var datas: List<ReportSublistBean>? = datas

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // nonFollowCnt, soonRecyleCnt and recycledCnt fill ntv1 to ntv3 in that order; a null item
        // or field shows as "0".
        helper?.setText(R.id.ntv1, item?.nonFollowCnt ?: "0")
        helper?.setText(R.id.ntv2, item?.soonRecyleCnt ?: "0")
        helper?.setText(R.id.ntv3, item?.recycledCnt ?: "0")
        // Highlight the last (summary) row
        val layoutPosition = helper?.adapterPosition ?: 0
        // Only the row at position datas.size - 1 is highlighted, for example position 2 of three
        // rows. If datas is null, every row is reset.
        if (datas != null && layoutPosition == datas!!.size - 1) {
            helper?.getView<TextView>(R.id.ntv1)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv1)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv2)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv2)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv3)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv3)?.setTextColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper?.resetRowColours(R.id.ntv1, R.id.ntv2, R.id.ntv3)
        }
    }
}

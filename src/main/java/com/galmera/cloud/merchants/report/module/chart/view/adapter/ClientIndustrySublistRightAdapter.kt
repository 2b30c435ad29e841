/*
 * Binds each ReportSublistBean to a row holding an industry name and twelve figures, then colours
 * the row in two passes. The first pass paints the last row of datas blue with white text and
 * resets every other row. The second pass runs afterwards and repaints any row whose industryName
 * equals the literal in its condition, using a pale background with blue text. Because the second
 * pass comes last, its colours win when that row is also the last row.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

/**
 * The same list is passed to the base adapter and kept in datas, which only the last-row test
 * reads.
 */
class ClientIndustrySublistRightAdapter(datas: List<ReportSublistBean>?) :
        BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_client_industry_right_sublist, datas) {

    /**
     * A null value turns off the last-row highlight, so every row takes the reset branch. The
     * total row still gets its own colours.
     */
    var datas: List<ReportSublistBean>? = datas

    /**
     * Every path sets the colours of all thirteen cells, either to the last-row colours or through
     * the reset, before the optional total-row colours. So a recycled view carries no colours from
     * the row it showed before.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // Unlike the follow and recycle adapters, this one gives no "0" fallback. A null item or
        // field reaches setText as null, and the cell shows empty.
        helper?.setText(R.id.name, item?.industryName)
        // ntv1 to ntv6 hold the current total, this year's increase and last year's increase, each
        // followed by its rate.
        helper?.setText(R.id.ntv1, item?.channelCurrentTotal)
        helper?.setText(R.id.ntv2, item?.currentTotalRate)
        helper?.setText(R.id.ntv3, item?.increaseThisYear)
        helper?.setText(R.id.ntv4, item?.increaseThisYearRate)
        helper?.setText(R.id.ntv5, item?.increaseLastYear)
        helper?.setText(R.id.ntv6, item?.increaseLastYearRate)

        // ntv7 to ntv12 follow the same pattern for deals: deal total, this year's deals and last
        // year's deals, each with its rate.
        helper?.setText(R.id.ntv7, item?.channelDealTotal)
        helper?.setText(R.id.ntv8, item?.dealTotalRate)
        helper?.setText(R.id.ntv9, item?.dealThisYear)
        helper?.setText(R.id.ntv10, item?.dealThisYearRate)
        helper?.setText(R.id.ntv11, item?.dealLastYear)
        helper?.setText(R.id.ntv12, item?.dealLastYearRate)

        // Highlight the last row
        val layoutPosition = helper?.adapterPosition ?: 0
        // With ten rows, size - 1 is 9, so only adapter position 9 is painted here; positions 0 to
        // 8 are reset.
        if (datas != null && layoutPosition == datas!!.size - 1) {
            helper?.getView<TextView>(R.id.name)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.name)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv1)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv1)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv2)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv2)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv3)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv3)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv4)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv4)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv5)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv5)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv6)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv6)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv7)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv7)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv8)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv8)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv9)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv9)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv10)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv10)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv11)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv11)?.setTextColor(Color.WHITE)
            helper?.getView<TextView>(R.id.ntv12)?.setBackgroundColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv12)?.setTextColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper?.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                    R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12)
        }

        // Highlight the total row
        if (item?.industryName == "总量"){
            // This order matters. A total row at position 9 of ten first gets blue with white text
            // above, then is overwritten here with the pale background and blue text. A total row
            // anywhere else is reset first and then coloured here.
            helper?.getView<TextView>(R.id.name)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.name)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv1)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv1)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv2)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv2)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv3)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv3)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv4)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv4)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv5)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv5)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv6)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv6)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv7)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv7)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv8)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv8)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv9)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv9)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv10)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv10)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv11)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv11)?.setTextColor(Color.parseColor("#0081FF"))
            helper?.getView<TextView>(R.id.ntv12)?.setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper?.getView<TextView>(R.id.ntv12)?.setTextColor(Color.parseColor("#0081FF"))
        }
    }
}

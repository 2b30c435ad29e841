/*
 * Fills each row of a sixteen-column report table from a ReportSublistBean: a name cell and
 * fifteen value cells, ntv1 to ntv15. After the text is set, each row's colours are chosen in two
 * passes. In the first pass, the row whose adapter position equals the last index of datas gets a
 * solid blue background with white text, and every other row hands the same sixteen ids to
 * resetRowColours. In the second pass, any row whose channelName equals the fixed total label is
 * repainted, so that styling overrides the first pass.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

/**
 * The list may be null; it is handed unchanged to BaseQuickAdapter together with the row layout,
 * and is also kept in datas.
 */
class SourceChannelSublistRightAdapter(data: MutableList<ReportSublistBean>?) : BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_source_channel_right_sublist, data) {

    /**
     * Used only to find the last index for the highlight, and it holds the constructor's list
     * reference. If it is null, the comparison is against null and never matches, so no row gets
     * the last-row colours.
     */
    var datas = data

    /**
     * Runs on every bind, including binds of recycled holders, so both colour branches must touch
     * all sixteen cells or colours from an earlier row would remain.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // A null holder skips the whole row. A null item still runs the block, passing null text
        // to every cell and still going through both colour checks.
        helper?.run {
            setText(R.id.name, item?.channelName)
            // ntv1 to ntv6 follow a value-then-rate pattern: current total, this year's increase
            // and last year's increase, each followed by its rate.
            setText(R.id.ntv1, item?.channelCurrentTotal)
            setText(R.id.ntv2, item?.currentTotalRate)
            setText(R.id.ntv3, item?.increaseThisYear)
            setText(R.id.ntv4, item?.increaseThisYearRate)
            setText(R.id.ntv5, item?.increaseLastYear)
            setText(R.id.ntv6, item?.increaseLastYearRate)
            // ntv7 to ntv12 repeat the same value-then-rate pattern for the deal figures.
            setText(R.id.ntv7, item?.channelDealTotal)
            setText(R.id.ntv8, item?.dealTotalRate)
            setText(R.id.ntv9, item?.dealThisYear)
            setText(R.id.ntv10, item?.dealThisYearRate)
            setText(R.id.ntv11, item?.dealLastYear)
            setText(R.id.ntv12, item?.dealLastYearRate)
            // ntv13 to ntv15 hold three deal-rate values with no paired rate column.
            setText(R.id.ntv13, item?.dealRateAvg)
            setText(R.id.ntv14, item?.dealRateThisYear)
            setText(R.id.ntv15, item?.dealRateLastYear)
            // Highlight the last row
            if (adapterPosition == datas?.size?.minus(1)) {
                // Example: with five items in datas the last index is 4, so only the holder at
                // adapter position 4 gets this blue-and-white styling. The colour strings are
                // parsed again on each call.
                getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.name).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv1).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv2).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv3).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv4).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv5).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv6).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv7).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv8).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv9).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv10).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv11).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv12).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv13).setTextColor(Color.parseColor("#FFFFFF"))

                getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv14).setTextColor(Color.parseColor("#FFFFFF"))

                // This block, the resetRowColours id list and the total block below each name all
                // sixteen cells, so a new column must be added to all three to keep recycled rows
                // consistent.
                getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv15).setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                // a recycled row gets the layout's own colours back
                resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5,
                        R.id.ntv6, R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12,
                        R.id.ntv13, R.id.ntv14, R.id.ntv15)
            }

            // Highlight the total row
            if (item?.channelName ?: "" == "总量") {
                // Runs after the last-row branch, so a total row shows a light background with
                // blue text even when it is also the last row. A null channelName falls back to an
                // empty string and never matches. There is no else, so other rows keep their
                // first-pass colours.
                getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.name).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv1).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv2).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv3).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv4).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv5).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv6).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv7).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv8).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv9).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv10).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv11).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv12).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv13).setTextColor(Color.parseColor("#0081FF"))

                getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv14).setTextColor(Color.parseColor("#0081FF"))

                // Last of the sixteen cells; nothing is painted after this, so these are the
                // colours the total row shows.
                getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#EFF9FF"))
                getView<TextView>(R.id.ntv15).setTextColor(Color.parseColor("#0081FF"))
            }
        }
    }
}

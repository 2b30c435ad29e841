/*
 * Binds one row per ReportSublistBean: the intention name followed by five total/rate column
 * pairs. Missing totals show as "0" and missing rates as "/". Colours are then applied in two
 * passes. First, the row at the last index of the datas field gets a #0081FF background with white
 * text on all eleven cells, while other rows are reset to the layout's colours. Second, a row
 * named "总量" is restyled with #EFF9FF backgrounds and #0081FF text. Because the second pass runs
 * later, a "总量" row that is also the last row ends up with the second style.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

class StockpileAnalyseSublistRightAdapter(datas: MutableList<ReportSublistBean>?) :
    BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(
        R.layout.adapter_item_stockpile_analyse_right_sublist,
        datas
    ) {
    /**
     * This is separate from the adapter's own data list, and the last-row check reads only this
     * field. It has to be reassigned whenever the shown rows change, or a different row will get
     * the last-row colours.
     */
    var datas: List<ReportSublistBean>? = datas

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        helper?.setText(R.id.name, item?.intentionName)

        // Each total falls back to "0" and each rate to "/" when the bean field is null. For
        // example, a bean with todayTotal 3 and no todayRate shows "3" and "/".
        helper?.setText(R.id.ntv1, item?.accumulateTotal ?: "0")
        helper?.setText(R.id.ntv2, item?.accumulateRate ?: "/")

        helper?.setText(R.id.ntv3, item?.todayTotal ?: "0")
        helper?.setText(R.id.ntv4, item?.todayRate ?: "/")

        helper?.setText(R.id.ntv5, item?.thisWeekTotal ?: "0")
        helper?.setText(R.id.ntv6, item?.thisWeekRate ?: "/")

        helper?.setText(R.id.ntv7, item?.thisMonthTotal ?: "0")
        helper?.setText(R.id.ntv8, item?.thisMonthRate ?: "/")

        helper?.setText(R.id.ntv9, item?.thisYearTotal ?: "0")
        helper?.setText(R.id.ntv10, item?.thisYearRate ?: "/")

        // Copied to a local because a mutable property cannot be smart-cast to non-null. With five
        // rows, only position 4 takes the #0081FF styling.
        val datas = this.datas
        if (datas != null && helper?.adapterPosition == datas.size - 1) {
            // The else branch resets exactly the cells coloured here. A cell added to the layout
            // must therefore appear both in this block and in the resetRowColours call, or
            // recycled holders keep its last-row colours.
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
        } else {
            // a recycled row gets the layout's own colours back
            helper?.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                    R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10)
        }

        // Exact string match on intentionName. This block runs after the last-row block and
        // overwrites its colours, while rows that fail the match keep whatever the earlier branch
        // set.
        if (item?.intentionName == "总量") {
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
        }

    }

}

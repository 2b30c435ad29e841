/*
 * Binds each ReportSublistBean to a row of nine follow-up figures and paints the last row of the
 * list blue with white text. Each bind writes the texts first and then sets the colours from the
 * row's position in the datas field, so a recycled view never keeps another row's colours.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

/**
 * The same list goes both to the base adapter and into the datas field, so the highlight test
 * compares against the rows the adapter shows as long as both refer to the same list.
 */
class ClientFollowSublistRightAdapter(datas: List<ReportSublistBean>?) :
        BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_client_follow_right_sublist, datas) {

    /**
     * Only convert reads this, for its last-row test. If it is null, no row is highlighted and
     * every row takes the reset branch.
     */
    var datas: List<ReportSublistBean>? = datas

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // A null item or null field shows as "0", so no cell is left empty. The nine cells hold
        // three groups of followed-up total, to-be-followed-up total and rate: first, second and
        // third.
        helper?.setText(R.id.ntv1, item?.followedUpTotal ?: "0")
        helper?.setText(R.id.ntv2, item?.toBeFollowedUpTotal ?: "0")
        helper?.setText(R.id.ntv3, item?.rate ?: "0")
        helper?.setText(R.id.ntv4, item?.secondFollowedUpTotal ?: "0")
        helper?.setText(R.id.ntv5, item?.secondToBeFollowedUpTotal ?: "0")
        helper?.setText(R.id.ntv6, item?.secondRate ?: "0")
        helper?.setText(R.id.ntv7, item?.thirdFollowedUpTotal ?: "0")
        helper?.setText(R.id.ntv8, item?.thirdToBeFollowedUpTotal ?: "0")
        helper?.setText(R.id.ntv9, item?.thirdRate ?: "0")

        // Highlight the last (summary) row
        val layoutPosition = helper?.adapterPosition ?: 0
        // With five rows, datas!!.size - 1 is 4, so only the row at adapter position 4 gets the
        // summary colours. Positions 0 to 3 go to the else branch.
        if (datas != null && layoutPosition == datas!!.size - 1) {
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
        } else {
            // a recycled row gets the layout's own colours back
            helper?.resetRowColours(R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6, R.id.ntv7,
                    R.id.ntv8, R.id.ntv9)
        }
    }
}

/*
 * Binds one row of a signed-lease summary table, showing two label cells and twelve numeric cells
 * for the current period, this year, this quarter and this month. Each numeric string is checked
 * as a decimal and shown as-is, or "0.00" if it is not one. The row's colours are then set in two
 * passes. The first pass gives the last row blue with white text, and any other row is reset. The
 * second pass restyles rows whose useType is the 总量 literal, so it wins over the first on the
 * cells it touches.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

import java.math.BigDecimal

/**
 * The datas list is used for the adapter's rows and also for the last-row check in convert, so
 * both depend on this same reference.
 */
class LeaseSignedSublistRightAdapter(
    var datas:List<ReportSublistBean>?
):BaseQuickAdapter<ReportSublistBean, BaseViewHolder> (R.layout.adapter_item_lease_signed_right_sublist, datas){

    /**
     * Text is set before any colour, and every colour branch sets all its cells on each call, so a
     * reused holder does not keep another row's look.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        helper?.run {
            setText(R.id.property,item?.contractBusinessType)
            setText(R.id.name,item?.useType)
            // Parsing and then calling toString keeps the string's own scale rather than rounding
            // to two places. For example, "12.5" shows as "12.5", "12.50" stays "12.50", and a
            // null or non-numeric value such as "abc" becomes null and falls back to "0.00".
            this.setText(R.id.ntv1,item?.signAreaCurrent?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv2,item?.signAmountCurrent?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv3,item?.signReturnedCurrent?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv4,item?.signAreaThisYear?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv5,item?.signAmountThisYear?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv6,item?.signReturnedThisYear?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv7,item?.signAreaThisQuarter?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv8,item?.signAmountThisQuarter?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv9,item?.signReturnedThisQuarter?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv10,item?.signAreaThisMonth?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv11,item?.signAmountThisMonth?.toBigDecimalOrNull()?.toString()?:"0.00")
            this.setText(R.id.ntv12,item?.signReturnedThisMonth?.toBigDecimalOrNull()?.toString()?:"0.00")

            // A row counts as the last one when its adapter position equals the datas size minus
            // one. For example, with five items only position 4 gets the blue style. The else
            // branch must cover the same fourteen ids as this branch, or a recycled row could keep
            // blue cells.
            if(this@LeaseSignedSublistRightAdapter.datas != null && this.adapterPosition == (this@LeaseSignedSublistRightAdapter.datas?.size?:0)-1){
                // The property cell is styled only here. The 总量 branch below leaves it alone, so
                // on a last row it stays blue with white text.
                getView<TextView>(R.id.property).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.property).setTextColor(Color.WHITE)
                getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.name).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv1).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv2).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv3).setTextColor(Color.WHITE)
                getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv4).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv5).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv6).setTextColor(Color.WHITE)
                getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv7).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv8).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv9).setTextColor(Color.WHITE)
                getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv10).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv11).setTextColor(Color.WHITE)

                getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#0081FF"))
                getView<TextView>(R.id.ntv12).setTextColor(Color.WHITE)
            } else {
                // a recycled row gets the layout's own colours back
                resetRowColours(R.id.property, R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4,
                        R.id.ntv5, R.id.ntv6, R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11,
                        R.id.ntv12)
            }

            // This runs after the last-row styling, so a 总量 row that is also the last row ends up
            // with light-blue cells and blue text on name and ntv1 to ntv12, while property keeps
            // its white-on-blue.
            if(item?.useType=="总量"){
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
            }

        }
    }
}

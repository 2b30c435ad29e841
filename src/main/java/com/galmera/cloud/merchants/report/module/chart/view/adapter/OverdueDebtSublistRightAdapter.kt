/*
 * Binds one row of the right-hand grid of an overdue-debt sublist: a business-type label plus
 * seven amount cells, running from payable and returned money through debt and four age bands.
 * Each bind fills the texts first, then sets the row colours in two passes over the same eight
 * views. The datas property, captured from the constructor, decides whether the row is the last
 * one, and a later check on the label can override that styling.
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
 * The datas argument goes both to the base adapter, which supplies the rows, and to the datas
 * property below.
 */
class OverdueDebtSublistRightAdapter(datas: List<ReportSublistBean>?) : BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_overdue_debt_right_sublist, datas) {
    /**
     * Used only to find the last index in convert. When it is null, neither the last-row styling
     * nor the reset runs, so recycled rows keep their earlier colours.
     */
    var datas :List<ReportSublistBean>? = datas
    /**
     * A null holder skips the bind. A null item still yields a row with a null label and every
     * amount cell showing "0.00".
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        if (helper == null) return
        helper.setText(R.id.name,item?.businessType)
        // A null field shows "0.00". Otherwise the cell shows the BigDecimal's toString of the
        // value, so present values are not padded to two decimals the way the fallback is.
        helper.setText(R.id.ntv1,item?.amountShouldPay?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv2,item?.amountReturnMoney?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv3,item?.amountDebt?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv4,item?.withInThree?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv5,item?.threeToSix?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv6,item?.sixToTwelve?.let { BigDecimal(it).toString() } ?: "0.00")
        helper.setText(R.id.ntv7,item?.twelveMonthMore?.let { BigDecimal(it).toString() } ?: "0.00")
        val index = helper.adapterPosition
        if (datas != null) {
            // Only the row at datas.size - 1 gets the #0081FF fill with white text; with three
            // items that is adapterPosition 2.
            if(index == datas!!.size -1){
                helper.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.name).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv1).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv2).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv3).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv4).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv5).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv6).setTextColor(Color.WHITE)

                helper.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#0081FF"))
                helper.getView<TextView>(R.id.ntv7).setTextColor(Color.WHITE)
            } else {
                // a recycled row gets the layout's own colours back
                helper.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5,
                        R.id.ntv6, R.id.ntv7)
            }
        }

        // This block runs after the last-row block, so a "总量" row ends with the #EFF9FF fill and
        // #0081FF text even when it is also the last row. The elvis binds tighter than ==, so a
        // null label compares as "" and never matches.
        if(item?.businessType ?: "" == "总量"){
            helper.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv1).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv2).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv3).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv4).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv5).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv6).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv7).setTextColor(Color.parseColor("#0081FF"))
        }
    }
}

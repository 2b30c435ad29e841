/*
 * Binds one ReportSublistBean per row of a scrolling table, filling a name cell and 24 numeric
 * cells arranged as four period blocks of six sign-up figures each. BaseQuickAdapter calls convert
 * for each row it shows, and convert writes every cell's text through toAmount before it restyles
 * the row. Styling takes two passes over the same 25 views. The last-row pass either paints the
 * #0081FF fill or resets recycled colours, and then the 总量 pass can overwrite it. Rows are reused,
 * so every bind has to set all the colours, not only the highlighted case.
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
 * datas is handed to BaseQuickAdapter as its initial data and also kept as a public mutable
 * property. convert reads this property, not the base adapter's list, to decide which row is last.
 * A null list is accepted, and then no row counts as last.
 */
class SellSignedSublistRightAdapter(var datas: List<ReportSublistBean>?): BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_sell_signed_right_sublist, datas) {

    /**
     * Text is always written before colours, so a recycled row shows the new item's figures
     * whichever styling branch runs. A null helper skips the whole bind. A null item still binds,
     * with every figure shown as "0.00".
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        helper?.let {
            // The type name is passed as it is. When item or its useTypeName is null, the cell
            // gets null text, which a TextView shows as empty.
            it.setText(R.id.name, item?.useTypeName)
            // 当前
            it.setText(R.id.ntv1, toAmount(item?.orderSignAreaCurrent))
            // Within each six-cell block the order is order-sign area, amount and returned, then
            // contract-sign area, amount and returned. The blocks run current, this year, this
            // quarter, this month, so the cell for block k and metric m (both counted from 0) is
            // ntv(6k+m+1). For example, contract-sign amount this quarter is k=2, m=4, which gives
            // ntv17.
            it.setText(R.id.ntv2, toAmount(item?.orderSignAmountCurrent))
            it.setText(R.id.ntv3, toAmount(item?.orderSignReturnedCurrent))
            it.setText(R.id.ntv4, toAmount(item?.contractSignAreaCurrent))
            it.setText(R.id.ntv5, toAmount(item?.contractSignAmountCurrent))
            it.setText(R.id.ntv6, toAmount(item?.contractSignReturnedCurrent))
            // 本年
            it.setText(R.id.ntv7, toAmount(item?.orderSignAreaThisYear))
            // The this-year figures fill ntv7 to ntv12, in the same metric order shifted by six.
            it.setText(R.id.ntv8, toAmount(item?.orderSignAmountThisYear))
            it.setText(R.id.ntv9, toAmount(item?.orderSignReturnedThisYear))
            it.setText(R.id.ntv10, toAmount(item?.contractSignAreaThisYear))
            it.setText(R.id.ntv11, toAmount(item?.contractSignAmountThisYear))
            it.setText(R.id.ntv12, toAmount(item?.contractSignReturnedThisYear))
            // 本季
            it.setText(R.id.ntv13, toAmount(item?.orderSignAreaThisQuarter))
            it.setText(R.id.ntv14, toAmount(item?.orderSignAmountThisQuarter))
            it.setText(R.id.ntv15, toAmount(item?.orderSignReturnedThisQuarter))
            it.setText(R.id.ntv16, toAmount(item?.contractSignAreaThisQuarter))
            it.setText(R.id.ntv17, toAmount(item?.contractSignAmountThisQuarter))
            it.setText(R.id.ntv18, toAmount(item?.contractSignReturnedThisQuarter))
            // 本月
            it.setText(R.id.ntv19, toAmount(item?.orderSignAreaThisMonth))
            it.setText(R.id.ntv20, toAmount(item?.orderSignAmountThisMonth))
            it.setText(R.id.ntv21, toAmount(item?.orderSignReturnedThisMonth))
            it.setText(R.id.ntv22, toAmount(item?.contractSignAreaThisMonth))
            it.setText(R.id.ntv23, toAmount(item?.contractSignAmountThisMonth))
            it.setText(R.id.ntv24, toAmount(item?.contractSignReturnedThisMonth))

            // 右侧列表最后一条数据
            val lastPosition = it.adapterPosition
            // adapterPosition is this holder's position in the adapter, and listSize falls back to
            // 0 for a null list. With five items, only the row at position 4 matches listSize - 1
            // and takes the highlighted style.
            val listSize = datas?.size?:0
            // When datas is null, listSize is 0 and listSize - 1 is -1, so the null test keeps a
            // holder position of -1 from counting as last.
            if (datas != null && lastPosition == (listSize - 1)) {
                // Each of the 25 cells gets the #0081FF background and white text, one pair of
                // calls per cell. A cell left out here would keep the colours from its previous
                // bind or from the reset.
                it.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.name).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv1).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv2).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv3).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv4).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv5).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv6).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv7).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv8).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv9).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv10).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv11).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv12).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv13).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv14).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv15).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv16).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv16).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv17).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv17).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv18).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv18).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv19).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv19).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv20).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv20).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv21).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv21).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv22).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv22).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv23).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv23).setTextColor(Color.WHITE)
                it.getView<TextView>(R.id.ntv24).setBackgroundColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv24).setTextColor(Color.WHITE)
            } else {
                // a recycled row gets the layout's own colours back
                it.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5,
                        R.id.ntv6, R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12,
                        R.id.ntv13, R.id.ntv14, R.id.ntv15, R.id.ntv16, R.id.ntv17, R.id.ntv18, R.id.ntv19,
                        R.id.ntv20, R.id.ntv21, R.id.ntv22, R.id.ntv23, R.id.ntv24)
            }

            // 总量
            if (item?.useTypeName?:"" == "总量") {
                // This pass runs after the last-row branch and has no else, so it can only add
                // styling. A row named 总量 ends with the #EFF9FF fill and #0081FF text even when it
                // is also the last row, because these calls overwrite the ones just made. A row
                // with any other name keeps whatever the first pass set. The elvis binds tighter
                // than ==, so a null name is compared as "" and never matches.
                it.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv1).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv1).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv2).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv2).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv3).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv3).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv4).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv4).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv5).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv5).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv6).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv6).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv7).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv7).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv8).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv9).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv10).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv11).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv12).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv13).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv14).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv15).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv16).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv16).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv17).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv17).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv18).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv18).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv19).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv19).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv20).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv20).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv21).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv21).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv22).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv22).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv23).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv23).setTextColor(Color.parseColor("#0081FF"))
                it.getView<TextView>(R.id.ntv24).setBackgroundColor(Color.parseColor("#EFF9FF"))
                it.getView<TextView>(R.id.ntv24).setTextColor(Color.parseColor("#0081FF"))
            }
        }
    }

    /**
     * Turns a figure string into display text. Null or empty gives "0.00". Any other string is
     * parsed by BigDecimal and printed back with toString, so the scale stays as sent: "12.5"
     * stays "12.5", "12.50" stays "12.50", and "1E+3" stays "1E+3" rather than becoming "1000".
     */
    private fun toAmount(value: String?): String {
        // The BigDecimal string constructor throws NumberFormatException for anything that is not
        // a plain decimal or exponent number, including surrounding spaces such as " 1" or text
        // such as "abc". Every non-empty value reaching convert must therefore be a strict numeric
        // string.
        return if (value.isNullOrEmpty()) "0.00" else BigDecimal(value).toString()
    }
}

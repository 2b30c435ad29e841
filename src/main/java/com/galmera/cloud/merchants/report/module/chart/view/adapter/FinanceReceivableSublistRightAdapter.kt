/*
 * Binds each ReportSublistBean to a row with a name cell and sixteen amount cells: the name comes
 * from businessType and the amounts from history, year, quarter and month figures. Each amount is
 * turned into text through BigDecimal, and a missing value is shown as 0.00. After the text is
 * set, a colour pass fills the last position blue with white text or resets any other row. A final
 * pass restyles any row whose businessType equals the fixed label in convert, and it wins over the
 * last-row style because it runs after it.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

import java.math.BigDecimal

class FinanceReceivableSublistRightAdapter(datas: List<ReportSublistBean>?):BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_finance_receivable_right_sublist,datas) {

    /**
     * Holds the constructor's list for the last-row check only; when it is null, size minus one is
     * null and no position is highlighted.
     */
    var datas: List<ReportSublistBean>? = null

    init {
        this.datas=datas
    }

    /**
     * Called by the base adapter for each bound position: all seventeen texts are rewritten first,
     * then the two colour passes run in a fixed order.
     */
    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // Returning here smart-casts helper to non-null for the rest of convert, which the colour
        // branches depend on when they call helper directly.
        if (helper == null) return
        helper?.setText(R.id.name, item?.businessType)
        // Cells ntv1 to ntv16 form four blocks of four (history, year, quarter, then month), each
        // ordered as ShouldPay, ReturnMoney, WaitMoney, Rate. A null field becomes the text 0.00,
        // while a present one prints through BigDecimal.toString with its own scale, so 5 shows as
        // 5, not 5.00.
        helper?.setText(R.id.ntv1, item?.historyShouldPay?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv2, item?.historyReturnMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv3, item?.historyWaitMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv4, item?.historyRate?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv5, item?.yearShouldPay?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv6, item?.yearReturnMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv7, item?.yearWaitMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv8, item?.yearRate?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv9, item?.quarterShouldPay?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv10, item?.quarterReturnMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv11, item?.quarterWaitMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv12, item?.quarterRate?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv13, item?.monthShouldPay?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv14, item?.monthReturnMoney?.let { BigDecimal(it).toString() }?:"0.00")
        helper?.setText(R.id.ntv15, item?.monthWaitMoney?.let { BigDecimal(it).toString() }?:"0.00")
        // The month block closes the row. Adding a column means adding a new ntv id here and in
        // both colour lists below; otherwise the new cell keeps whatever colours its recycled view
        // last had.
        helper?.setText(R.id.ntv16, item?.monthRate?.let { BigDecimal(it).toString() }?:"0.00")

        // last row is highlighted
        if(helper?.adapterPosition==(this.datas?.size?.minus(1))){
            // Taken only when adapterPosition equals datas.size minus one, such as position 9 in a
            // ten-row list; all seventeen cells, the name plus sixteen amounts, get the blue fill
            // and white text.
            helper.getView<TextView>(R.id.name).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.name).setTextColor(Color.WHITE)

            // Each id used in these passes must name a TextView in
            // adapter_item_finance_receivable_right_sublist, since setTextColor is called on the
            // view getView returns for it.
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

            helper.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv8).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv9).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv10).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv11).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv12).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv13).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv14).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv15).setTextColor(Color.WHITE)

            helper.getView<TextView>(R.id.ntv16).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.ntv16).setTextColor(Color.WHITE)
        } else {
            // a recycled row gets the layout's own colours back
            helper.resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                    R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12, R.id.ntv13,
                    R.id.ntv14, R.id.ntv15, R.id.ntv16)
        }

        // Runs after the last-row branch, so a row whose businessType equals this literal always
        // ends with the light fill and blue text, even if it is also the last row.
        if(item?.businessType=="总量"){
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

            helper.getView<TextView>(R.id.ntv8).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv8).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv9).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv9).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv10).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv10).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv11).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv11).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv12).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv12).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv13).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv13).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv14).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv14).setTextColor(Color.parseColor("#0081FF"))

            helper.getView<TextView>(R.id.ntv15).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv15).setTextColor(Color.parseColor("#0081FF"))

            // ntv16, the month Rate cell, is the last one restyled; any cell left out of this pass
            // would keep the colours set by the earlier branch.
            helper.getView<TextView>(R.id.ntv16).setBackgroundColor(Color.parseColor("#EFF9FF"))
            helper.getView<TextView>(R.id.ntv16).setTextColor(Color.parseColor("#0081FF"))
        }
    }
}

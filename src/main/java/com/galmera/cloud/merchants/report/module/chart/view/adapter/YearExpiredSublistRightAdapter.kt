/*
 * Fills one row of the right-hand table of a year-expiry sub-list: contract type, use type,
 * expired and re-let counts and areas, and two rates. Text is set first and colours second. The
 * last row of the list held in datas is painted as a solid band with white text, and any other row
 * has its colours reset. A row whose use type equals a fixed total label then gets its own tint on
 * every column except property. Because the total tint is applied last, it wins over the last-row
 * colours when both apply.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

import java.text.DecimalFormat

/**
 * 年度到期提醒二级列表 右侧适配器
 */
class YearExpiredSublistRightAdapter(var datas: MutableList<ReportSublistBean>?) : BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_year_expired_right_sublist,datas) {

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
         // A new formatter is built on each bind. Its pattern has no grouping separator, so 1234.5
         // shows as "1234.50".
         val format = DecimalFormat("0.00")
        // A null holder binds nothing. From this line on, helper is non-null.
        helper ?: return
        // Only a missing business type is replaced, by "-". The other texts are passed on as they
        // are, null included.
        helper?.setText(R.id.property, item?.contractBusinessType ?: "-")
        helper?.setText(R.id.name, item?.useTypeName)
        helper?.setText(R.id.ntv1, item?.expiredContractNum)
        helper?.setText(R.id.ntv2, item?.expiredLeaseArea)
        helper?.setText(R.id.ntv3, item?.reletContractNum)
        helper?.setText(R.id.ntv4, item?.reletLeaseArea)
        // Rates that already carry "%" are shown as given. Others are parsed and given two
        // decimals plus "%", e.g. "12.5" -> "12.50%"; a missing or unreadable rate shows "0.00%".
        if (item?.contractNumRate?.contains("%")==true){
            helper?.setText(R.id.ntv5, item?.contractNumRate)
        }else{
            helper?.setText(R.id.ntv5, "${format.format( item?.contractNumRate?.toFloatOrNull() ?: 0f)}%")
        }
        if (item?.leaseAreaRate?.contains("%")==true){
            helper?.setText(R.id.ntv6, item?.leaseAreaRate)
        }else{
            helper?.setText(R.id.ntv6, "${format.format( item?.leaseAreaRate?.toFloatOrNull() ?: 0f)}%")
        }
        val adapterPosition = helper.adapterPosition
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null
        // for the size check.
        val datas = this.datas
        // With three items in datas, only position 2 matches.
        if (datas != null && adapterPosition == datas.size-1){
            // All eight columns get the same background and white text.
            helper.getView<TextView>(R.id.property).setBackgroundColor(Color.parseColor("#0081FF"))
            helper.getView<TextView>(R.id.property).setTextColor(Color.WHITE)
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
        } else {
            // a recycled row gets the layout's own colours back
            helper.resetRowColours(R.id.property, R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4,
                    R.id.ntv5, R.id.ntv6)
        }
//        总量行背景为EFF9FF 为蓝色
        if (item?.useTypeName=="总量"){
            // The property column is not touched here, so on a total row it keeps whatever the
            // branch above gave it.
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
        }
    }
}

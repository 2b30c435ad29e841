/*
 * Binds each ReportSublistBean row to nine text cells, one per day, week and month pairing of the
 * total, thisDayfirstVistNum-style and RepeatVistNum-style fields, and paints the row at the last
 * index of datas with a blue background and white text. The base adapter calls convert for every
 * row it binds. Each call writes all nine texts first and only then picks the colour branch, so a
 * reused holder always gets its texts overwritten.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportSublistBean

/**
 * datas is the same list handed to the base adapter at construction, but only this property
 * decides which row is highlighted, so it must be reassigned whenever the shown list changes.
 */
class ClientReturnSublistRightAdapter(var datas: List<ReportSublistBean>?) :
    BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_client_return_right_sublist, datas) {

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        helper?.apply {
            // A null item or a null field shows "0", so every cell has text even for an incomplete
            // bean.
            setText(R.id.ntv1, item?.thisDayTotal ?: "0")
            setText(R.id.ntv2, item?.thisDayfirstVistNum ?: "0")
            setText(R.id.ntv3, item?.thisDayRepeatVistNum ?: "0")
            setText(R.id.ntv4, item?.thisWeekTotal ?: "0")
            setText(R.id.ntv5, item?.thisWeekfirstVistNum ?: "0")
            setText(R.id.ntv6, item?.thisWeekRepeatVistNum ?: "0")
            setText(R.id.ntv7, item?.thisMonthTotal ?: "0")
            setText(R.id.ntv8, item?.thisMonthfirstVistNum ?: "0")
            setText(R.id.ntv9, item?.thisMonthRepeatVistNum ?: "0")
            // Local copies let the compiler smart-cast the var property datas to non-null. With
            // five rows, only adapterPosition 4 equals size - 1 and takes the blue branch.
            val adapterPosition = adapterPosition
            val datas = datas
            if (datas != null && adapterPosition == datas.size - 1) {
                getView<TextView>(R.id.ntv1).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv2).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv3).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv4).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv5).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv6).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv7).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv8).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv9).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
            } else {
                // a recycled row gets the layout's own colours back
                resetRowColours(R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5, R.id.ntv6,
                        R.id.ntv7, R.id.ntv8, R.id.ntv9)
            }
        }
    }
}

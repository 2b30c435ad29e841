/*
 * Binds each ReportSublistBean row to eighteen text cells: a name cell, fourteen count fields and
 * three rate fields shown as two-decimal percentages. As in the return sublist adapter, the row at
 * the last index of datas gets a blue background and white text, and every other row takes the
 * else branch. Every call to convert writes all eighteen texts before choosing a colour branch, so
 * a reused holder never keeps old values. The rate formatter is created inside convert and is not
 * shared between rows.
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
 * datas must be the list the base adapter shows, since only its size decides which row gets the
 * blue highlight. A null list highlights no row.
 */
class CustomerTransformSublistRightAdapter(var datas: List<ReportSublistBean>?) :
    BaseQuickAdapter<ReportSublistBean, BaseViewHolder>(R.layout.adapter_item_customer_transform_right_sublist, datas) {

    override fun convert(helper: BaseViewHolder?, item: ReportSublistBean?) {
        // A new DecimalFormat is built on every bind. The "0.00" pattern always keeps two fraction
        // digits, so 3 becomes "3.00". It uses the default locale's decimal separator, so some
        // locales show a comma.
        val decimalFormat = DecimalFormat("0.00")
        helper?.apply {
            // Unlike the rates, the name and count fields get no fallback value here, so a null
            // field is passed straight to setText.
            setText(R.id.name, item?.totalCust)
            setText(R.id.ntv1, item?.curYearCust)
            setText(R.id.ntv2, item?.lastYearCust)
            setText(R.id.ntv3, item?.totalDealCust)
            setText(R.id.ntv4, item?.totalLeaseCust)
            setText(R.id.ntv5, item?.totalSaleCust)
            setText(R.id.ntv6, item?.totalSaleAndLeaseCust)
            setText(R.id.ntv7, item?.curYearDealCust)
            setText(R.id.ntv8, item?.curYearLeaseCust)
            setText(R.id.ntv9, item?.curYearSaleCust)
            setText(R.id.ntv10, item?.curYearSaleAndLeaseCust)
            setText(R.id.ntv11, item?.lastYearDealCust)
            setText(R.id.ntv12, item?.lastYearLeaseCust)
            setText(R.id.ntv13, item?.lastYearSaleCust)
            setText(R.id.ntv14, item?.lastYearSaleAndLeaseCust)
            // Nothing is multiplied, so the rate must already be a percentage: 12.5 shows
            // "12.50%". A null rate shows "0.00%".
            setText(R.id.ntv15, "${decimalFormat.format(item?.totalRate ?: 0.0)}%")
            // Same formatting as the total rate, so a curYearRate of 0.5 shows "0.50%".
            setText(R.id.ntv16, "${decimalFormat.format(item?.curYearRate ?: 0.0)}%")
            setText(R.id.ntv17, "${decimalFormat.format(item?.lastYearRate ?: 0.0)}%")
            // Copying into locals lets datas be smart-cast to non-null. With ten rows, only
            // adapterPosition 9 equals size - 1.
            val adapterPosition = adapterPosition
            val datas = datas
            if (datas != null && adapterPosition == datas.size - 1) {
                // The highlight covers all eighteen cells including name, the same ids listed in
                // the else branch.
                getView<TextView>(R.id.name).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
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
                getView<TextView>(R.id.ntv10).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv11).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv12).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv13).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv14).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv15).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv16).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
                getView<TextView>(R.id.ntv17).apply {
                    setBackgroundColor(Color.parseColor("#0081FF"))
                    setTextColor(Color.WHITE)
                }
            } else {
                // a recycled row gets the layout's own colours back
                resetRowColours(R.id.name, R.id.ntv1, R.id.ntv2, R.id.ntv3, R.id.ntv4, R.id.ntv5,
                        R.id.ntv6, R.id.ntv7, R.id.ntv8, R.id.ntv9, R.id.ntv10, R.id.ntv11, R.id.ntv12,
                        R.id.ntv13, R.id.ntv14, R.id.ntv15, R.id.ntv16, R.id.ntv17)
            }
        }
    }
}

/*
 * Binds a rent return item. When the Component's dataList has more than two rows, it shows a
 * two-part table. Otherwise it writes the first row's yearly, quarterly and monthly amounts due
 * and paid, plus the pay rate, into fixed text views. The flow matches the debt aging provider but
 * pairs the shared left adapter with a different right adapter. Of the three list providers, it is
 * the only one that formats a value before showing it.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.ui.RentYearLeftAdapter
import com.galmera.cloud.merchants.ui.RentYearRightAdapter
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.quadero.module_reports_chart.R
import java.text.DecimalFormat

/**
 *描述:租金年回收率
 */
class RentYearReturnProvider : AbstractColumnChartProvider(ChartTypeConstant.TYPE_RENT_YEAR_RETURNED, R.layout.item_rent_year_list) {
    /**
     * Binds only when holder, component and dataList are all non-null.
     */
    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        if (helper != null && data != null) {
            val list: ArrayList<ReportData>? = data.dataList
            if (list != null) {
                // Three or more rows switch to the table; one or two rows use the summary, which
                // shows only the first row.
                if (!list.isNullOrEmpty() && list.size > 2) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.VISIBLE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                    helper.getView<RecyclerView>(R.id.leftRecyclerView).adapter = RentYearLeftAdapter(list)
                    helper.getView<RecyclerView>(R.id.rightRecyclerView).adapter = RentYearRightAdapter(list)
                } else if (!list.isNullOrEmpty()) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.VISIBLE

                    // The view ids do not follow the field names: architectureArea shows the
                    // year's due amount and kRentArea the year's paid amount.
                    helper.getView<NumberTextView>(R.id.architectureArea).text = list[0].year_should_pay

                    helper.getView<NumberTextView>(R.id.kRentArea).text = list[0].year_already_pay

                    // rent_pay_rate is a fraction given as text; a missing or non-numeric value
                    // leaves the field empty. For example, "0.1234" times 100 is 12.34, shown as "12.34%".
                    val rentPayRate = list[0].rent_pay_rate?.toFloatOrNull()
                    helper.getView<NumberTextView>(R.id.yRentArea).text =
                        if (rentPayRate != null) DecimalFormat("0.00").format(rentPayRate * 100) + "%" else ""

                    // Quarterly due and paid amounts go into occupancyRate and vacancyArea, copied
                    // without formatting.
                    helper.getView<NumberTextView>(R.id.occupancyRate).text = list[0].quarter_year_should_pay
                    helper.getView<NumberTextView>(R.id.vacancyArea).text = list[0].quarter_year_already_pay

                    // Monthly due and paid amounts are also copied as is.
                    helper.getView<NumberTextView>(R.id.monthReceivable).text = list[0].month_should_pay
                    helper.getView<NumberTextView>(R.id.monthReturned).text = list[0].month_already_pay
                } else {
                    // An empty list hides both blocks.
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                }
            }
        }
    }

}

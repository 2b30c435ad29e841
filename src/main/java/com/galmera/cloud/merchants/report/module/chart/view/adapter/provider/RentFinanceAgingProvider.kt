/*
 * Fills one report list item with debt aging figures from a Component's dataList, choosing between
 * two blocks inside the item. With more than two rows, the moreItem block is shown and two
 * RecyclerViews get adapters built on the same list. With one or two rows, the singleItem block
 * shows the first row's debt buckets as text. With an empty list, both blocks are hidden. The
 * super constructor ties this provider to its chart type constant and item layout, and convert
 * runs for each bound position.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.ui.RentFinanceRightAdapter
import com.galmera.cloud.merchants.ui.RentYearLeftAdapter
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.quadero.module_reports_chart.R

/**
 *描述:财务账龄
 */
class RentFinanceAgingProvider : AbstractColumnChartProvider(ChartTypeConstant.TYPE_RENT_FINANCE_AGING, R.layout.item_rent_finance_list) {
    /**
     * Both arguments are nullable; nothing is bound unless each is present and dataList is
     * non-null.
     */
    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        if (helper != null && data != null) {
            val list: ArrayList<ReportData>? = data.dataList
            if (list != null) {
                // The size test is strict: 3 rows or more use the two-part table, while 1 or 2
                // rows fall to the single branch, which reads only list[0].
                if (!list.isNullOrEmpty() && list.size > 2) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.VISIBLE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                    // Both adapters are built on the same list instance, and new ones replace the
                    // old each time the item is bound.
                    helper.getView<RecyclerView>(R.id.leftRecyclerView).adapter = RentYearLeftAdapter(list)
                    helper.getView<RecyclerView>(R.id.rightRecyclerView).adapter = RentFinanceRightAdapter(list)
                } else if (!list.isNullOrEmpty()) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.VISIBLE
                    // Each bucket's text is copied as is from the first row, with no formatting
                    // applied.
                    helper.getView<NumberTextView>(R.id.accumulativeDebt).text = list[0].accumulate_debt
                    helper.getView<NumberTextView>(R.id.two_month_debt).text = list[0].two_month_debt
                    helper.getView<NumberTextView>(R.id.two_three_month_debt).text = list[0].two_three_month_debt
                    helper.getView<NumberTextView>(R.id.three_six_month_debt).text = list[0].three_six_month_debt
                    helper.getView<NumberTextView>(R.id.six_twelve_month_debt).text = list[0].six_twelve_month_debt
                    helper.getView<NumberTextView>(R.id.more_than_twelve_month_debt).text =
                        list[0].more_than_twelve_month_debt
                } else {
                    // Empty list: both blocks are hidden, so the item shows neither table nor
                    // summary.
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                }
            }
        }
    }
}

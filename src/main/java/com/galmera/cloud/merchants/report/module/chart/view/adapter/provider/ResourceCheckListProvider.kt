/*
 * Binds a resource analysis item in the same three-way pattern as the rent list providers. Three
 * or more rows of the Component's dataList fill two RecyclerViews with left and right adapters
 * built on one list. One or two rows show the first row's area figures and leased rate as text. An
 * empty list hides both blocks. All values are shown exactly as the ReportData text fields hold
 * them.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.ui.ResourceCheckAdapter
import com.galmera.cloud.merchants.ui.ResourceCheckRightAdapter
import com.galmera.cloud.merchants.ui.text.NumberTextView
import com.quadero.module_reports_chart.R

/**
 *描述:资源分析
 */
class ResourceCheckListProvider : AbstractColumnChartProvider(ChartTypeConstant.TYPE_RESOURCE_CHECK, R.layout.item_resource_check_list) {
    /**
     * Nothing is bound unless holder, component and dataList are all non-null.
     */
    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        if (helper != null && data != null) {
            val list: ArrayList<ReportData>? = data.dataList
            if (list != null) {
                // With 3 or more rows the table is used; otherwise the summary shows list[0] only.
                if (!list.isNullOrEmpty() && list.size > 2) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.VISIBLE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                    helper.getView<RecyclerView>(R.id.leftRecyclerView).adapter = ResourceCheckAdapter(list)
                    helper.getView<RecyclerView>(R.id.rightRecyclerView).adapter = ResourceCheckRightAdapter(list)
                } else if (!list.isNullOrEmpty()) {
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.VISIBLE

                    // Total, rentable and leased areas, the leased rate and the vacant area come
                    // straight from the first row; leasedRate is not turned into a percentage
                    // here.
                    helper.getView<NumberTextView>(R.id.architectureArea).text = list[0].totalArchitectureArea
                    helper.getView<NumberTextView>(R.id.kRentArea).text = list[0].rentableArea
                    helper.getView<NumberTextView>(R.id.yRentArea).text = list[0].leasedBusinessArea
                    helper.getView<NumberTextView>(R.id.occupancyRate).text = list[0].leasedRate
                    helper.getView<NumberTextView>(R.id.vacancyArea).text = list[0].vacancyArea
                } else {
                    // An empty list leaves neither block visible.
                    helper.getView<LinearLayout>(R.id.moreItem).visibility = View.GONE
                    helper.getView<LinearLayout>(R.id.singleItem).visibility = View.GONE
                }
            }
        }
    }
}

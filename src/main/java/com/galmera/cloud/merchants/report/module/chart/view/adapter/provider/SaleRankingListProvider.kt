/*
 * Binds the sale ranking row: it sets the headline and subtitle from the component's histogram
 * titles and fills the row's RecyclerView with a new SaleRankingAdapter over the component's data.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.SaleRankingAdapter

class SaleRankingListProvider :
        AbstractColumnChartProvider(ChartTypeConstant.TYPE_SALE_RANKING_LIST, R.layout.item_report_sale_ranking_list) {

    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        helper?.let {
            setSubtitleText(
                    helper, R.id.subheadTv,
                    data?.getShowBean()?.histogramShow?.rightTitle
            ).setText(
                    R.id.headlineTv,
                    data?.getShowBean()?.histogramShow?.leftTitle
            )

            val mainRecyclerView =
                    it.getView<RecyclerView>(R.id.mRecyclerView)
            // A null component or null dataList gives an empty list, so an adapter is still set.
            val dataList = data?.dataList ?: arrayListOf()

            // The flag is true only for the two resourceIds compared here; a null component gives
            // false.
            val boo = (data?.resourceId == "lease_return_money"
                    || data?.resourceId == "sales_transaction_money")
            mainRecyclerView.adapter =
                    SaleRankingAdapter(dataList, boo)
        }
    }
}

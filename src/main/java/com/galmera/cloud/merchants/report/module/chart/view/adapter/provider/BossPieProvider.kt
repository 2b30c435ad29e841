/*
 * Fills a pie chart card from a component's data list: it sets titles, derives a color list from
 * colorsTemplate, and builds one pie slice and one legend bean per item. The legend list is laid
 * out as a single column for one resourceId and as a two-column grid for every other. The pie data
 * is then generated with slice values and entry labels hidden, so figures appear only in the
 * legend.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.StatisticsBean
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StatisticsV3Adapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.StatisticsV4Adapter

@Deprecated(message = "因统一图表样式,已汇入ResourceProvider中")
class BossPieProvider constructor(private val colorsTemplate: IntArray) : AbstractPieChartProvider(
    102, R.layout.item_boss_report_pie
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showBean = getShowBean(entity)
        val leftTitle = showBean.pieShow?.leftTitle ?: ""
        helper.setText(R.id.headlineTv, leftTitle)
            .setText(R.id.subheadTv, getRightTitle(showBean, entity.dataList))
        val mPieChart = helper.getView<PieChart>(R.id.mPieChart)
        // initPieView runs first, so the hole setting and the 40f left and right offsets that
        // follow take precedence over it.
        initPieView(mPieChart)
        mPieChart.apply {
            isDrawHoleEnabled = true
            setExtraOffsets(40f, 0f, 40f, 0f)
        }
        var colors = arrayListOf<Int>()
        val pieEntryList = arrayListOf<PieEntry>()
        val tipAdapterList = arrayListOf<StatisticsBean>()
        entity.dataList?.apply {
            // The requested color count equals the number of items, and a copy of the template is
            // passed. Null colors are dropped.
            colors = with(GExtend) {
                getColorArray(size, mContext, *colorsTemplate.copyOf())
            }.filterNotNull().toCollection(ArrayList())
            forEachIndexed { index, data ->
                pieEntryList.add(PieEntry(data.count?.toFloat() ?: 0f, data.xName, data.percent))
                tipAdapterList.add(StatisticsBean().apply {
                    // The modulo wraps the colors when there are fewer colors than items, e.g.
                    // with 3 colors, item 3 reuses color 0.
                    colocr = colors[index % colors.size]
                    count = "${data.count ?: "0"}"
                    title = data.xName ?: ""
                    percent = data.percent ?: ""
                    needFormat = false
                })
            }
        }
        // Only this resource uses the linear layout with StatisticsV3Adapter.
        val isBossLandlord = entity.resourceId == "h_resource_type_analysis-31"
        val mTipRv = helper.getView<RecyclerView>(R.id.mTipRv)
        if (isBossLandlord) {
            mTipRv.bindAdapter(
                tipAdapterList,
                { FullyLinearLayoutManager(mContext) },
                { StatisticsV3Adapter(it.toMutableList()) }
            )
        } else {
            mTipRv.bindAdapter(
                tipAdapterList,
                {
                    FullyGridLayoutManager(mContext, 2)
                }, { StatisticsV4Adapter(it.toMutableList()) }
            )
        }
        mPieChart.apply {
            generatePieData(pieEntryList, colors, this, true)
            // Reads the data set from the chart data present after generatePieData returns.
            val customPieDataSet = this.data.dataSet
            //去除Y值显示
            customPieDataSet.setDrawValues(false)
            setDrawEntryLabels(false)
            invalidate()
        }
    }
}

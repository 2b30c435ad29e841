/*
 * Renders a component as a vertical bar chart. convert turns each dataList item into a BarEntry
 * valued by its count, with a popup string per bar, while recording the largest count and the
 * longest x label in mMaxXAxisLabelLength. It then sets the headline and subtitle, configures the
 * axes through initLeaseBarChart and setMax, and finally attaches the entries. Axis setup runs
 * before the data is attached, so the new labels and maximum apply to this bind.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyAxisValueFormatter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportFloatValueFormatter

class LeaseBarProvider : AbstractColumnChartProvider(
    ChartTypeConstant.TYPE_LEASE_BAR,
    R.layout.item_merchant_chart_type_lease_bar
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        //（CustomerShowBean）
        val showBean = entity.getShowBean()
        //设置数值
        var max = 0f
        // A null count gives 0f and leaves max unchanged. For example, counts "3", "7" and null
        // give bars 3, 7 and 0, with max 7.
        val barEntryList: ArrayList<BarEntry> = getBarEntryList(entity.dataList,
            {
                it.count?.toFloat()?.apply {
                    max = Math.max(max, this)
                } ?: 0f
            },
            { idx, d ->
                mMaxXAxisLabelLength = if ((d.xName?.length ?: 0) > mMaxXAxisLabelLength) d.xName?.length ?: 0 else mMaxXAxisLabelLength
                getPopupString(
                        false,
                        d.xName,
                        d.count ?: "0",
                        resourceId = entity.resourceId ?: ""
                    )
            }
        )
        //设置标题
        val mBarChart = helper.setText(
            R.id.headlineTv,
            showBean.histogramShow?.leftTitle
        )
            .setSubtitleText(
                R.id.subheadTv,
                showBean.getRightTitle(entity.dataList)
            )
            .getView<BarChart>(R.id.mLeaseBarChart)
        initLeaseBarChart(mBarChart, entity)
        setMax(mBarChart, max)
        // A recycled view keeps its BarData, so only the entries are replaced, and colors and bar
        // width stay as set on the first bind. notifyDataChanged recomputes the data bounds before
        // the chart recalculates its axes and redraws.
        if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
            val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = barEntryList
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
            mBarChart.invalidate()
        } else {
            // On the first bind this builds one unlabeled set in the first color of mColorPair,
            // with values and icons hidden and the bar width taken from singleBarWidth.
            val set1 = BarDataSet(barEntryList, "")
            set1.setDrawIcons(false)
            set1.setColors(mColorPair.first)
            set1.setDrawValues(false)
            val dataSets: MutableList<IBarDataSet> = ArrayList()
            dataSets.add(set1)
            val barData = BarData(dataSets)
            barData.setValueTextSize(10f)
            barData.barWidth = singleBarWidth
            mBarChart.data = barData
            mBarChart.invalidate()
        }

    }

    /**
     * The base defaults, then the vertical defaults, are applied first so that the settings below
     * override them; the custom renderer is installed last.
     */
    private fun initLeaseBarChart(chart: BarChart, entity: Component) {
        initBaseBarChart(chart)
        initVerticalBarChart(chart)
        chart.setDrawValueAboveBar(false)

        //设置图表额外边距
        chart.extraLeftOffset = 10f
        chart.extraRightOffset = 10f
        chart.extraTopOffset = 10f

        // There is one x label per item, or 0 when dataList is null, and the label text is taken
        // from the items by ReportFloatValueFormatter.
        chart.xAxis.run {
            //X轴刻度数量
            labelCount = entity.dataList?.size?:0
            //为x轴提供提供显示的内容，
            valueFormatter = ReportFloatValueFormatter(mLabelCountAndDataSize , entity.dataList)
        }
        // Six y labels are requested but not forced, so the library rounds the interval and the
        // shown count can differ. spaceTop leaves 30 percent headroom above the highest bar.
        chart.axisLeft.run {
            //Y轴刻度数量
            setLabelCount(6, false)
            //设置Y伸缩比例，便于Y轴和X轴中坐标值的显示
            spaceTop = 30f
            //启用Y轴
            isEnabled = true
            //y轴数据显示在里面或外面
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            textSize = 11f
            //自定义Y轴单位与图表中数据对应关系适配器
            valueFormatter = MyAxisValueFormatter()
        }
        setCustomRenderer(chart)
    }

}

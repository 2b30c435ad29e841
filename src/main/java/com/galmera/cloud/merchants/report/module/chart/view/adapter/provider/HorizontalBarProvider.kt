/*
 * Binds a horizontal bar chart item. The headline comes from the histogram's left title and the
 * subtitle from getRightTitle. Each ReportData becomes one bar valued by its count, with showCount
 * passed alongside. Every bind first reconfigures the chart through initHorizontalBarChart. It
 * then either replaces the values of the existing first data set or builds a new single-set
 * BarData when the chart has none.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Matrix
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyHorizontalMarkerView
import com.galmera.cloud.merchants.report.module.chart.view.adapter.formatter.ReportFloatValueFormatter

/**
 * 横向柱状图
 */
class HorizontalBarProvider : AbstractColumnChartProvider(
    ChartTypeConstant.TYPE_HORIZONTAL_BAR,
    R.layout.item_merchant_chart_type_horizontal_bar
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showBean = getShowBean(entity)
        // A null count becomes a 0 bar and a null showCount an empty string. The index argument of
        // the second lambda is ignored.
        val horValues = getBarEntryList(entity.dataList, { o -> o.count?.toFloat() ?: 0.0F }, { _: Int, it: ReportData -> (it.showCount ?: "") })
        val barChart: HorizontalBarChart = helper
            .setText(R.id.headlineTv, showBean.histogramShow?.leftTitle)
            .setSubtitleText(R.id.subheadTv, getRightTitle(showBean, entity.dataList))
            .getView(R.id.mHorizontalBarChart)
        initHorizontalBarChart(barChart, entity)

        // A recycled view keeps its BarData, so only the values of the first set are swapped in.
        // Both the data and the chart are notified so that bounds are recomputed before the
        // redraw.
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set1: BarDataSet = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = horValues
            (barChart.data as BarData).notifyDataChanged()
            barChart.notifyDataSetChanged()
            barChart.invalidate()
        } else {
            val set1 = BarDataSet(horValues, "DataSet 1")
            set1.setDrawIcons(false)
            // The colour is set only on this first build, so a reused chart keeps the colour it
            // was built with.
            set1.color = mColorPair!!.first
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setDrawValues(false)
            data.barWidth = 0.35f //柱形宽度
            barChart.data = data
            barChart.invalidate()
        }
    }

    // 初始化横向的柱状图
    private fun initHorizontalBarChart(barChart: HorizontalBarChart, entity: Component) {
        initBaseBarChart(barChart)
        barChart.setFitBars(true)  // make x bar fits
        barChart.setMaxVisibleValueCount(60)

        //图例设置
        barChart.legend.apply {
            isEnabled = false
        }
        //自定义marker
        val mv = MyHorizontalMarkerView(mContext)
        mv.chartView = barChart // For bounds control
        barChart.marker = mv // Set the marker to the chart

        barChart.xAxis.apply {
            setDrawAxisLine(true)
            axisLineColor = mAxisLineColor
            textColor = ContextCompat.getColor(mContext, R.color.lv1TextColor)
            valueFormatter = ReportFloatValueFormatter(mLabelCountAndDataSize, entity.dataList)
        }

        // Only the right value axis is shown, with dashed grid lines and a floor of 0.
        barChart.axisLeft.apply {
            isEnabled = false
            setDrawAxisLine(true)
        }

        barChart.axisRight.apply {
            axisMinimum = 0f
            setDrawAxisLine(false)
            setDrawGridLines(true)
            gridLineWidth = 0.5f //网格线的宽度
            gridColor = mAxisLineColor
            enableGridDashedLine(0.2f, 0.1f, 0f)
            textColor = mTextColor
            textSize = 11f
        }
        // Replaces the viewport matrix instead of adding to it, so zoom resets on each bind. The x
        // direction is scaled by scaleNum of the entry count and y is left at 1. The false
        // argument skips an extra invalidate.
        barChart.viewPortHandler.refresh(Matrix().apply { postScale(scaleNum(entity.dataList?.size ?: 0), 1f) }, barChart, false)
    }
}

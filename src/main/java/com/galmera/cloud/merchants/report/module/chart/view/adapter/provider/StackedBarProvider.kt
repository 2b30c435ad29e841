/*
 * Fills one stacked-bar chart item from a Component. convert reads the finished list from the
 * first data element and the unfinished list from the second, and pairs them by index into
 * two-segment bar entries while tracking the axis maximum. It then calls initBarChart and
 * configures the BarChart. When the chart already has data, its first data set is updated in
 * place; otherwise a new styled data set is built. X-axis labels come from the finished items'
 * keys.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.Finnish
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyAxisValueFormatter
import com.galmera.cloud.merchants.ui.MyXAxisRenderer

/**
 * 堆积柱状图
 */
class StackedBarProvider : AbstractColumnChartProvider(
    ChartTypeConstant.TYPE_STACKED_BAR, R.layout.item_merchant_chart_type_stacked_bar
) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showBean = getShowBean(entity)

        // A null dataList or a null list at either position falls back to an empty list.
        val finnish = entity.dataList?.get(0)?.finnish ?: arrayListOf()
        val unFinished = entity.dataList?.get(1)?.unFinished ?: arrayListOf()

        var maxVal = 0f
        // The lambda gets each finished item with its index and reads the unfinished item at that
        // same index, so both lists must line up. Each entry becomes a stack of [finished,
        // unfinished]; for example, values 4 and 6 give a bar totalling 10, split at 4.
        val yVals = getBarEntryListF(finnish, {index: Int, dataBean: Finnish ->
            val v = dataBean.value.toFloat()
            val v1 = unFinished[index].value.toFloat()
            // maxVal is captured and updated across every entry, so setMax below sees a value
            // derived from the whole list.
            maxVal = maxArray(v, v1, maxVal)
            return@getBarEntryListF floatArrayOf(
                v,v1
            )
        })

        helper.setText(R.id.tv_title, showBean.title.orEmpty())
            .setSubtitleText(R.id.tv_unit, showBean.histogramShow?.y_show_unit.orEmpty())
            .getView<BarChart>(R.id.mBarChart)
            .apply {
                initBarChart(this)

                // This must run after yVals is built, because maxVal is only final once the
                // mapping above has finished.
                setMax(this, maxVal)

                this.setXAxisRenderer(MyXAxisRenderer(
                    this.viewPortHandler, this.xAxis,
                    this.getTransformer(YAxis.AxisDependency.LEFT)
                ))

                this.xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The x value is used as an index into the finished list, and positions
                        // outside it get an empty label.
                        return finnish.getOrNull(value.toInt())?.key ?: ""
                    }
                }

                // A rebound chart keeps its data set and styling, and only the entries are
                // swapped. The data and the chart are then both notified before redrawing.
                if (this.data != null && this.data.dataSetCount > 0) {
                    (this.data.getDataSetByIndex(0) as BarDataSet).let {
                        it.values = yVals
                        data.notifyDataChanged()
                        notifyDataSetChanged()
                        this.setFitBars(true)
                        invalidate()

                    }
                } else {
                    BarDataSet(yVals, "").apply {
                        this.setDrawIcons(false)
                        // There is one colour per stack segment, in the same order as the stack
                        // labels below.
                        this.setColors(mColorPair.first.toInt(), mColorPair.second.toInt())
                        this.stackLabels =
                            arrayOf(entity.propertyShowMap.finnish, entity.propertyShowMap.unFinished)
                    }.let {
                        val data = BarData(arrayListOf<IBarDataSet>(it))
                        data.setValueTextColor(mTextColor)
                        data.setValueTextSize(8f)
                        data.barWidth = singleBarWidth
                        data.setValueFormatter(object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String {
                                // Prints each segment's raw float, so 12 shows as "12.0".
                                return value.toString()
                            }
                        })
                        this.data = data
                        this.setFitBars(true)
                        invalidate()
                    }

                }


            }


    }


    private fun initBarChart(barChart: BarChart) {
        // 图表基础配置
        barChart.highlightValues(null)
        initBaseBarChart(barChart)

        barChart.setDrawValueAboveBar(true)
        // With touch and drag turned off, the chart is display-only.
        barChart.setTouchEnabled(false)
        barChart.setDragEnabled(false)

        val xAxis = barChart.xAxis
        xAxis.axisLineColor = mAxisLineColor

        val leftAxis = barChart.axisLeft
        barChart.axisLeft
        // 格式化坐标轴
        leftAxis.setDrawGridLines(false)
        leftAxis.axisLineColor = mAxisLineColor
        leftAxis.valueFormatter = MyAxisValueFormatter()
        leftAxis.removeAllLimitLines()

        barChart.axisRight.isEnabled = false

        // 统计数据样式
        barChart.legend.apply {
            this.textSize = 12f
            this.xOffset = 15f
            this.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            this.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            this.orientation = Legend.LegendOrientation.VERTICAL
            // The legend is drawn inside the chart area, stacked vertically in the top right
            // corner.
            this.setDrawInside(true)
        }
    }
}

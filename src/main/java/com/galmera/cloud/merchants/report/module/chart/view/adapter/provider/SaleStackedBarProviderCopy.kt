/*
 * Draws a combined chart card: stacked bars of sold and unsold area for each item, with a line of
 * sell-through rates drawn over them. convert fills the header texts, then initChart styles the
 * chart and builds its data, and setCustomXAxisRenderer installs the x-axis renderer, the
 * selection listener and the horizontal zoom. The bar pass stores its largest stack total in
 * mMaxValue, which goes to setMax before the line pass. The line pass then scales its points by
 * the left axis maximum, the same axis the bars use.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.graphics.Matrix
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.td.framework.expand.dp2px
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.CustomerShowBean
import com.galmera.cloud.merchants.entity.bean.Finnish
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.report.module.chart2.view.ui.CombinedMarkerView
import com.galmera.cloud.merchants.ui.renderer.CustomerCombinedChart
import com.galmera.cloud.merchants.ui.renderer.EnhanceLegend
import com.galmera.cloud.merchants.ui.renderer.EnhanceLegendEntry
import com.galmera.cloud.merchants.ui.renderer.YdXAxisRenderer
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Provider bound to TYPE_SALE_STACKED_BAR with its own item layout; per-bind state lives in the
 * chart view and in mMaxValue.
 */
class SaleStackedBarProviderCopy :
    AbstractColumnChartProvider(ChartTypeConstant.TYPE_SALE_STACKED_BAR, R.layout.item_merchant_chart_type_sale_stacked_bar) {


    /**
     * Largest sold-plus-unsold total from the latest generateBarData run; initChart hands it to
     * setMax right after the bars are built.
     */
    private var mMaxValue = 0.0f

    /**
     * Legend colours; the first two match the bar stack colours and the third matches the line
     * colour set in generateLineData.
     */
    private val mColors = arrayOf(
        Color.parseColor("#0A81FF"),
        Color.parseColor("#FD7E87"),
        Color.parseColor("#FFB246")
    )
    /**
     * Legend texts for the two bar stacks and the rate line, in the same order as mColors.
     */
    private val mLabels = arrayOf(
        "已售(万m²)",
        "未售(万m²)",
        "去化率"
    )

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {

        // Takes the item list from the first data group, falling back to the second; initChart and
        // generateBarData repeat this lookup, so the count, the axis labels and the bars agree.
        val dataList =
            entity.dataList?.get(0)?.finnish ?: entity.dataList?.get(
                1
            )?.finnish ?: arrayListOf()
        var title: String?
        val customerShowEntity =
            Gson().fromJson<CustomerShowBean>(entity.customerShow, CustomerShowBean::class.java)
        // The building label and the title source depend on resourceId: project_area_rate takes
        // histogramShow.headline, any other id takes leftTitle, and a missing histogramShow leaves
        // the title null.
        when (entity.resourceId) {
            "project_area_rate" -> {
                helper.setText(R.id.text_building, "栋楼宇")
                title = customerShowEntity.histogramShow?.headline
            }
            else -> {
                helper.setText(R.id.text_building, "项目")
                title = customerShowEntity.histogramShow?.leftTitle
            }
        }
        // The count is the real data size; only copies of the lists are padded with "--" placeholders.
        helper
            .setText(R.id.text_building_count, dataList.size.toString())
            .setText(R.id.mTextSubTitle, title)
        val barChart = helper.getView<CustomerCombinedChart>(R.id.mBarChart)

        // initChart must run before setCustomXAxisRenderer, which reads the x-axis label count set
        // in initChart to size the zoom.
        initChart(barChart!!, entity)
        setCustomXAxisRenderer(barChart)
        barChart.invalidate()

        // Caps the visible window at six x units; it comes after initChart has set the data, which
        // the chart library needs before it can apply this.
        barChart.setVisibleXRangeMaximum(6F)

    }

    private fun initChart(mChart: CustomerCombinedChart, entity: Component) {

        mChart.highlightValues(null) // 清空选择状态

        mChart.description.isEnabled = false
        mChart.mAddHeadTailValue = false // 是否在水平方向上首尾相邻增加数据
        // -1 means no bar is chosen; the selection listener sets it to the tapped x index.
        mChart.mHighLightIndex = -1
        mChart.setBackgroundColor(Color.WHITE)
        mChart.setDrawGridBackground(false)
        mChart.setDrawBarShadow(true)
        mChart.setDrawMarkers(true)
        mChart.setDrawBorders(false)
        mChart.setPinchZoom(false)
        mChart.setScaleEnabled(false)
        mChart.setHighlightFullBarEnabled(false)

        val marker = CombinedMarkerView(mContext)
        marker.chartView = mChart
        mChart.marker = marker

        // Bars are drawn first and the line later, so the rate line and its circles stay on top of
        // the stacks.
        mChart.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.BUBBLE,
            CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE,
            CombinedChart.DrawOrder.SCATTER
        )

        mChart.legend.apply {
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            orientation = Legend.LegendOrientation.HORIZONTAL
            xOffset = -mContext.dp2px(5).toFloat()
            xEntrySpace = mContext.dp2px(5).toFloat()

            setDrawInside(false)
            isWordWrapEnabled = true
            yOffset = 16f

            var list = ArrayList<LegendEntry>(3)
            (0..2).forEach { index ->
                list.add(EnhanceLegendEntry().also {
                    it.label = mLabels[index]
                    it.formColor = mColors[index]
                    // Only the third entry, for the rate line, uses a ring form; the two bar
                    // series use squares.
                    it.enhanceForm = if (index == 2) EnhanceLegend.EnhanceLegendForm.RING else EnhanceLegend.EnhanceLegendForm.SQUARE
                })
            }
            setCustom(list)
        }

        mChart.axisLeft.apply {
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawAxisLine(false)
            valueFormatter = object : ValueFormatter() {
                // Left-axis labels are the tick value rounded to the nearest whole number, e.g.
                // 12.6 shows as 13.
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    return "${value.roundToInt()}"
                }
            }
            textColor = mTextColor
            setGridColor(mAxisLineColor)
            labelCount = 6
            axisLineColor = mAxisLineColor
            axisMinimum = 0f
        }

        mChart.axisRight.apply {
            setDrawGridLines(true)
            setDrawLabels(true)
            setDrawAxisLine(false)
            textColor = mTextColor
            setGridColor(mAxisLineColor)
            labelCount = 6
            axisLineColor = mAxisLineColor
            axisMinimum = 0f
            valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Right-axis labels show a tick as a share of this axis's own maximum,
                    // truncated to a whole percent: with a maximum of 200, a tick at 50 reads
                    // 25.00%, and one at 50.5 still reads 25.00%.
                    return "${(value * 100 / mAxisMaximum).toInt()}.00%"
                }
            }
        }

        val dataList =
            entity.dataList?.get(0)?.finnish ?: entity.dataList?.get(1)?.finnish ?: arrayListOf()

        mChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            // Starting at -0.5 leaves half a unit before the first bar, whose x is 0, so that bar
            // is not clipped at the left edge.
            axisMinimum = -0.5f
            granularity = 1f
            labelCount = 6
            setDrawAxisLine(false)
            setDrawGridLines(false)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Indices past the data, the placeholder columns, read "--". The empty check
                    // avoids a modulo by zero.
                    return if (dataList.isEmpty() || value.toInt() >= dataList.size) "--"
                    else dataList[value.toInt() % dataList.size].key
                }
            }
        }

        // The view may still hold values from an earlier bind, so they are cleared before the new
        // sets are attached.
        if (mChart.data != null) {
            ((mChart.data) as CombinedData).clearValues()
        }

        val data = CombinedData()

        data.setData(generateBarData(entity))

        // Must sit between the two data passes: generateBarData fills mMaxValue, and
        // generateLineData scales its points by axisLeft.axisMaximum.
        setMax(mChart,mMaxValue)

        data.setData(generateLineData(entity, mChart))


        mChart.data = data
        mChart.notifyDataSetChanged()

    }



    private fun generateLineData(entity: Component, mChart: CustomerCombinedChart): LineData {
        val d = LineData()

        val entries = ArrayList<Entry>()

        // Rates come from the third data group when there are more than two groups; otherwise the
        // line gets no points.
        var percent = if (entity.dataList?.size ?: 0 > 2) {
            entity.dataList?.get(2)?.percentage ?: arrayListOf()
        } else java.util.ArrayList<Finnish>()
        for (index in 0 until percent.size) {
            // Keeps the longest key seen so far in the shared mMaxXAxisLabelLength; this loop
            // never lowers it.
            mMaxXAxisLabelLength =
                max(
                    mMaxXAxisLabelLength,
                    percent[index].key.length
                )

            // A point's height is its rate as a fraction of the left axis maximum. For
            // project_area_rate the value is already a fraction: 0.4567 with a maximum of 10 plots
            // at 4.567, and realPercentValue is 45.67. Other ids send a percentage: 45.678 plots
            // at 4.5678, and realPercentValue rounds to 45.68.
            entries.add(
                if (entity.resourceId == "project_area_rate")
                    CustBarEntry(index.toFloat(), percent[index].value.toFloat() * mChart.axisLeft.axisMaximum).apply {
                    realPercentValue = (percent[index].value.toFloat() * 10000).roundToInt() / 100f
                }
                else CustBarEntry(
                    index.toFloat(),
                    percent[index].value.toFloat() *  mChart.axisLeft.axisMaximum /100
                ).apply {
                    realPercentValue = (percent[index].value.toFloat() * 100).roundToInt() / 100f
                }
            )

        }

        val color = Color.parseColor("#FFB246")
        val set = LineDataSet(entries, "去化率")
        set.color = color
        set.lineWidth = 2.0f
        set.setCircleColor(color)
        set.circleRadius = 5.0f
        set.circleHoleRadius = 4.0f
        set.fillColor = color
        set.mode = LineDataSet.Mode.LINEAR
        // Values are hidden, so the text size and colour below show only if value drawing is
        // turned on.
        set.setDrawValues(false)
        set.valueTextSize = 10.0f
        set.valueTextColor = color

        d.addDataSet(set)

        return d
    }

    /**
     * 去化率分布柱状图
     */
    private fun generateBarData(entity: Component): BarData {
        // Both lists are copied, so the placeholder padding below leaves the entity's own lists
        // unchanged.
        var projectCount = ArrayList(
            entity.dataList?.get(0)?.finnish ?: entity.dataList?.get(1)?.finnish ?: arrayListOf())
        val unFinishedCount = ArrayList(
            entity.dataList?.get(1)?.unFinished ?: entity.dataList?.get(0)?.unFinished
            ?: arrayListOf())

        // Sold and unsold values are paired by index, so lists of different lengths give an empty
        // bar chart rather than mismatched stacks.
        if (projectCount.size != unFinishedCount.size) {
            return BarData()
        }

        val entries = ArrayList<CustBarEntry>()


        // 不足 6 条时补齐占位数据
        if (projectCount.size <= 6) {
            (0 until 6 - projectCount.size).forEach {
                // Example: four items gain two placeholders with key -- and value 0, giving six
                // slots; a list of six or more is left as it is.
                projectCount.add(Finnish("--", "0"))
                unFinishedCount.add(Finnish("--", "0"))
            }
        }

        // Reset before the loop, so the maximum reflects only this item's data.
        mMaxValue = 0.0f
        for (i in 0 until projectCount.size) {
            // A stack's height is sold plus unsold, and a value that does not parse counts as 0:
            // 3.2 and 1.8 give 5.0, while 3.2 and an unreadable value give 3.2.
            val data = (projectCount[i].value.toFloatOrNull() ?: 0.0f) + (unFinishedCount[i].value.toFloatOrNull() ?: 0f)
            mMaxValue = if (mMaxValue > data) mMaxValue else data


            // The x value equals the list index, which the selection listener relies on when it
            // marks entries by index.
            entries.add(
                CustBarEntry(
                    i.toFloat(),
                    floatArrayOf(
                        projectCount[i].value.toFloatOrNull() ?: 0.0f,
                        unFinishedCount[i].value.toFloatOrNull() ?: 0.0f
                    )
                )
            )
        }

        val barDataSet = BarDataSet(entries, "")
        barDataSet.stackLabels = arrayOf("已售", "未售")
        barDataSet.setColors(Color.parseColor("#0A81FF"), Color.parseColor("#FD7E87"))


        barDataSet.setValueTextColor(Color.rgb(61, 165, 255))
        barDataSet.valueTextSize = 10f
        // Bars are bound to the left axis, the axis whose maximum generateLineData uses for the
        // line heights.
        barDataSet.axisDependency = YAxis.AxisDependency.LEFT


        val barData = BarData(barDataSet)
        // Each bar is 0.15 of one x unit wide, which leaves wide gaps between the six visible
        // columns.
        barData.barWidth = 0.15f

        return barData
    }

    /**
     * x轴label与折线和柱形一致
     */
    private fun setCustomXAxisRenderer(mChart: CustomerCombinedChart) {

        // The renderer uses the left-axis transformer, the axis the bars are bound to, so labels
        // are placed by the same mapping as the bars.
        ydXAxisRenderer = (
            YdXAxisRenderer(
                mChart.viewPortHandler,
                mChart.xAxis,
                mChart.getTransformer(YAxis.AxisDependency.LEFT),
                mChart
            )
        )

        mChart.setXAxisRenderer(ydXAxisRenderer)
        mChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Stores the tapped x as the highlight index and flags only the bar entry at that
                // index as chosen; because a bar's x equals its index, this marks the tapped
                // column.
                mChart.mHighLightIndex = e.x.toInt()
                val data = mChart.data as CombinedData
                val barDataSet = data.barData.getDataSetByIndex(0) ?: return
                for (index in 0 until barDataSet.entryCount) {
                    (barDataSet.getEntryForIndex(index) as CustBarEntry).isChoose =
                        mChart.mHighLightIndex == index
                }
                mChart.invalidate()
            }

            override fun onNothingSelected() {
                // Clears the highlight index and every chosen flag, then redraws.
                mChart.mHighLightIndex = -1
                val data = mChart.data as CombinedData
                val barDataSet = data.barData.getDataSetByIndex(0) ?: return
                for (index in 0 until barDataSet.entryCount) {
                    (barDataSet.getEntryForIndex(index) as CustBarEntry).isChoose = false
                }
                mChart.invalidate()
            }

        })
        // 比例放大
        val viewPortHandler = mChart.viewPortHandler
        val matrix = Matrix()
        // Stretches the viewport horizontally by scaleNum of the label count, which initChart set
        // to six, and leaves the height unscaled; refresh applies the matrix to the chart.
        matrix.apply { postScale(scaleNum(mChart.xAxis.labelCount), 1f) }
        viewPortHandler.refresh(matrix, mChart, false)
        mChart.setExtraBottomOffset(toCalculateExtraBottomOffset() + 16) // 重新计算底部偏移

        ydXAxisRenderer?.setNewlineInterval(3)
    }

}

/*
 * Builds one adapter item: a stacked bar chart where each bar stacks an unfinished value under a
 * finished value, with two legend tips and a percentage shown with each entry. convert picks the
 * finished, unfinished and percentage lists out of the component's dataList, turns them into
 * stacked entries while adding up the finished total and the tallest stack, then fills the texts
 * and draws the chart. initChart must run before the later axis and value-position tweaks in
 * convert, because it resets those settings. The two reduction-rate resource ids switch the source
 * index of the lists, the popup labels, the highlighted title and the x-label layout.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Matrix
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.Finnish
import com.galmera.cloud.merchants.entity.bean.StackingEntry
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.isIn
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyBarHighlighter

/**
 * Stacked bar chart of finished and unfinished values.
 */
class SaleStackedBarProvider  : AbstractColumnChartProvider(
    ChartTypeConstant.TYPE_SALE_STACKED_BAR,
    R.layout.item_merchant_chart_type_sale_stacked_bar
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showBean = getShowBean(entity)

        // True only for the two reduction-rate resource ids; every branch below that differs
        // between the chart kinds keys off this flag.
        val isW = entity.resourceId.isIn("h_contract_area_reduction_rate-42","h_contract_amount_reduction_rate-42")

        val color1 = mColorPair.first
        val color2 = mColorPair.second

        // The order of the finished and unfinished data sets is swapped for the reduction rate charts
        fun getIndex(position: Int): Int {
            // Maps the slot asked for to a dataList index: with isW, getIndex(0)=1 and
            // getIndex(1)=0; otherwise getIndex(0)=0 and getIndex(1)=1.
            return if (isW) {
                if (position == 1) {
                    0
                } else {
                    1
                }
            } else {
                if (position == 1) {
                    position
                } else {
                    0
                }
            }
        }

        val finnish = entity.dataList?.getOrNull(getIndex(0))?.finnish ?: arrayListOf()
        val unFinished = entity.dataList?.getOrNull(getIndex(1))?.unFinished ?: arrayListOf()
        // Percentages are always read from index 2, whatever isW is; a missing list gives no
        // percent text.
        val percentage = entity.dataList?.getOrNull(2)?.percentage ?: arrayListOf()


        var totalFinished = 0.0
        var max = 0.0
        val yShowUnit = showBean.histogramShow?.y_show_unit ?: ""
        val showMap = entity.propertyShowMap
        // Each stack is [unfinished, finished], so the unfinished part sits at the bottom; e.g.
        // unfinished 30 and finished 50 give vs = [30f, 50f] and raise max to at least 80.
        val barList = getBarEntryListF(finnish, { index, item ->
            val vs = floatArrayOf(unFinished[index].value.toFloat(), item.value.toFloat())
            totalFinished += item.value.toDouble()
            max = Math.max(max, (vs[0] + vs[1]).toDouble())
            vs
        }, { i: Int, item: Finnish ->

            val s = if (isW) "" else item.key
            val msg = getPopupString(
                true,
                s + showMap.finnish, item.value,
                s + showMap.unFinished, unFinished[i].value,
                yShowUnit
            )

            // An entry with no matching percentage gets an empty string rather than a "%" label.
            val percent =
                percentage.getOrNull(i)?.let { mFloatThousandsFormat.format(it.value.toDouble()) + "%" } ?: ""
            StackingEntry(msg, percent)
        })

        // The unfinished total is summed straight from its list, while the finished total comes
        // from totalFinished, which the bar-entry lambda fills in.
        fun getMyText(list: List<Finnish>) = list.sumByDouble { it.value.toDouble() }

        helper.setText(
            R.id.tv_tip1,
            showMap.unFinished + "：" + mFloatThousandsFormat.format(getMyText(unFinished)) + yShowUnit
        )
            .setText(
                R.id.tv_tip2,
                showMap.finnish + "：" + mFloatThousandsFormat.format(totalFinished) + yShowUnit
            )
            .setBackgroundColor(R.id.view_tip_color1, color1)
            .setBackgroundColor(R.id.view_tip_color2, color2)
            .setTextColor(
                if (isW) R.id.headlineTv else R.id.subheadTv,
                ContextCompat.getColor(mContext, R.color.color_boss_left)
            )
            .setText(R.id.headlineTv, showBean.histogramShow?.leftTitle)
            .setText(R.id.subheadTv, getRightTitle(showBean, finnish))


        val mBarChart = helper.getView<BarChart>(R.id.mBarChart)
        initChart(mBarChart, entity)

        // The largest stacked sum, not the largest single value, is passed on so the tallest full
        // bar can fit.
        setMax(mBarChart, max)

        val xAxis = mBarChart.xAxis
        // Runs after initChart, so for the reduction-rate charts it overrides the
        // setDrawValueAboveBar(false) set there.
        if (isW) {
            xAxis.labelRotationAngle = 25f
            mBarChart.setDrawValueAboveBar(true)
        }

        mBarChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The x value is treated as the bar index into finnish; an index outside the list
                // gets an empty label.
                return finnish.getOrNull(value.toInt())?.key ?: ""
            }
        }

        // A recycled chart that already holds data keeps its first data set and only gets new
        // values, so colours, bar width and text style from the first build stay in place.
        if (mBarChart.data != null && mBarChart.data.dataSetCount > 0) {
            val set1 = mBarChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = barList
            mBarChart.data.setValueFormatter(StackedBarValueFormatter(isW))
            mBarChart.data.notifyDataChanged()
            mBarChart.notifyDataSetChanged()
            mBarChart.invalidate()
        } else {
            val set1: BarDataSet
            set1 = BarDataSet(barList, "")
            set1.setDrawIcons(false)
            // Two colours for a single stacked set: the first colours the bottom (unfinished) part
            // of each stack and the second the top (finished) part.
            set1.colors = arrayOf(color1.toInt(),color2.toInt()).toList()
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.barWidth = 0.45f
            data.setValueTextSize(10f)
            data.setValueTextColor(ContextCompat.getColor(mContext, R.color.lv2TextColor))
            data.setDrawValues(true)
            //value的格式化
            data.setValueFormatter(StackedBarValueFormatter(isW))
            mBarChart.data = data
            mBarChart.invalidate()
        }
    }

    private fun initChart(chart: BarChart, entity: Component) {
        initBaseBarChart(chart)
        initVerticalBarChart(chart)

        chart.setHighlighter(MyBarHighlighter(chart))

        chart.setDrawValueAboveBar(false)
        chart.setFitBars(true)

        chart.extraLeftOffset = 30f
        chart.extraRightOffset = 70f

        val yAxis = chart.axisLeft
        yAxis.setLabelCount(6, false)
        yAxis.spaceTop = 30f
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yAxis.textSize = mTextSize

        val m = Matrix()
        // Horizontal zoom depends on the entry count of the finished data. The y axis is left unscaled.
        val xIndex = if (entity.resourceId.isIn("h_contract_area_reduction_rate-42","h_contract_amount_reduction_rate-42")) 1 else 0
        // The index used here matches getIndex(0) in convert, so the zoom counts the same finished
        // list that the bars are built from.
        val xRatio = scaleNum(entity.dataList?.getOrNull(xIndex)?.finnish?.size ?: 0)
        val yRatio = 1f
        m.postScale(xRatio, yRatio)
        // Applies the scale matrix to the viewport, so the chart opens zoomed in along x when
        // scaleNum gives a ratio above 1.
        chart.viewPortHandler.refresh(m, chart, false)
    }

}

/*
 * Binds one list item that shows two grouped bar series, finished and planned, on a single
 * BarChart. convert reads finished values from the first element of the component's dataList and
 * planned values from the second. It turns each into bar entries while summing totals, tracking
 * maxima and the longest key, then writes the headline, legend colours and total texts before
 * filling the chart. Data sets are created on first bind and only get their values replaced when
 * the view is reused. The shared maximum, bar width and grouping are reapplied on every bind.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import kotlin.math.max

/**
 * 完成、计划，类型：组合类型-(柱状图)
 */
class CombinedBarProvider :
    AbstractCombinedBar(ChartTypeConstant.TYPE_COMBINED_BAR, R.layout.item_merchant_chart_type_combined_bar) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val eShow = entity.getShowBean()
        val yShowUnit: String = eShow?.histogramShow?.y_show_unit ?: ""
        // Running totals and maxima are filled in by the entry lambdas below; the totals feed the
        // tip texts and the maxima the y-axis limit.
        var finishNum = 0.0
        var finishMax = 0.0
        var planNum = 0.0
        var planMax = 0.0

        val finishCount =
            entity.dataList?.get(0)?.finishCount
        val planCount =
            entity.dataList?.get(1)?.planCount
        val showMap = entity.propertyShowMap

        // Each finished entry's popup pairs its value with the planned value at the same index;
        // getOrNull gives null there when the plan list is shorter.
        val finishSets =
            getBarEntryList(finishCount, value = { it.value.toFloat() }) { pos, data ->
                val floatValue = data.value.toDouble()
                finishNum += floatValue
                finishMax = max(finishMax, floatValue)
                // The longest key from either series is kept in the shared mMaxXAxisLabelLength
                // field, which both lambdas update.
                mMaxXAxisLabelLength =
                    if (data.key!!.length > mMaxXAxisLabelLength) data.key!!.length else mMaxXAxisLabelLength
                getPopupString(
                    true,
                    "${data.key}${showMap.finishCount}",
                    data.value,
                    "${data.key}${showMap.planCount}",
                    planCount?.getOrNull(pos)?.value
                )
            }

        val secondSets =
            getBarEntryList(planCount, value = { it.value.toFloat() }) { pos, data ->
                mMaxXAxisLabelLength =
                    if (data.key!!.length > mMaxXAxisLabelLength) data.key!!.length else mMaxXAxisLabelLength
                val floatValue = data.value.toDouble()
                planNum += floatValue
                planMax = max(planMax, floatValue)
                // Mirrors the finished popup from the plan side, but here the labels are not
                // prefixed with the key.
                getPopupString(
                    true, showMap.finishCount, finishCount?.getOrNull(pos)?.value, showMap.planCount, data.value
                )
            }

        val view = helper.setText(R.id.headlineTv, eShow.histogramShow?.leftTitle)
            .setBackgroundColor(R.id.view_tip_color1, mColorPair.first)
            .setBackgroundColor(R.id.view_tip_color2, mColorPair.second)
            .setSubtitleText(R.id.subheadTv, eShow.getRightTitle(finishCount))
            .setText(R.id.tv_tip1, getPopupString(false, showMap.finishCount, mFloatThousandsFormat.format(finishNum), null, null, yShowUnit, true))
            .setText(R.id.tv_tip2, getPopupString(false, showMap.planCount, mFloatThousandsFormat.format(planNum), null, null, yShowUnit, true))
            .getView<BarChart>(R.id.mDoubleBarChart)

        view?.let {
            initDoubleChart(it, entity)
            // Both series share one limit, the larger maximum, so a finished max of 80 and a plan
            // max of 120 give 120.
            setMax(it, max(finishMax, planMax))
            // The elvis binds tighter than the comparison, so a chart with no data counts as 0
            // sets and takes the creation branch. A reused chart keeps its two sets and colours,
            // swaps only the values, and notifies both the data and the chart.
            if (it.data?.dataSetCount ?: 0 > 0) {
                val finishedSet = it.data.getDataSetByIndex(0) as BarDataSet
                val lossSet = it.data.getDataSetByIndex(1) as BarDataSet
                finishedSet.values = finishSets
                lossSet.values = secondSets
                it.data.notifyDataChanged()
                it.notifyDataSetChanged()
            } else {
                val finishedSet =
                    BarDataSet(finishSets, "")
                finishedSet.setColors(*intArrayOf(mColorPair.first))
                val lossSet =
                    BarDataSet(secondSets, "")
                lossSet.setColors(*intArrayOf(mColorPair.second))
                val barData = BarData(finishedSet, lossSet)
                barData.setDrawValues(false)
                it.data = barData
            }
            // Width and grouping run after either branch, since groupBars repositions bars from x
            // = 0 with the set spacing, placing index i of each series side by side in group i.
            it.barData.barWidth = barWidth
            it.groupBars(0F, groupSpace, barSpace)
            it.invalidate()
        }
    }

}

/*
 * Fills one card with a grouped two-series bar chart that compares finish figures with plan
 * figures for a report component, using the first and second entries of its data list. Both series
 * are built through getBarEntryList, and the popup lambdas passed to it also add up each series'
 * total and peak and track the longest x-axis key. The totals are then turned into per-resource
 * legend tips by getTipStr. The peaks set the chart maximum. The chart's existing data sets are
 * updated in place when present, otherwise new ones are created.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.entity.bean.Finnish
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.galmera.cloud.merchants.provider.extend.isIn
import kotlin.math.max

class BossCombinedBarProvider : AbstractCombinedBar(
    ChartTypeConstant.TYPE_BOSS_COMBINED_BAR,
    R.layout.item_merchant_chart_type_combined_bar
) {
    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        val showBean = getShowBean(entity)
        val isContractRental =
            isIn(entity.resourceId, arrayOf("h_contract_rental_rate-43"))
        val isAnnualRental =
            isIn(entity.resourceId, arrayOf("h_contract_annual_rental_rate-43"))
        val yShowUnit: String =
            if (showBean?.histogramShow != null) showBean.histogramShow!!.y_show_unit ?: "" else ""
        val endFix = if (isAnnualRental) " %" else ""
        // These four accumulators are written only inside the popup lambdas below, so they hold
        // values only once getBarEntryList has invoked those lambdas.
        var finnishNum = 0.0
        var finnishMax = 0.0
        var planNum = 0.0
        var planMax = 0.0
        // The finish series is read from data list index 0 and the plan series from index 1; the
        // popups cross-reference the other series at the same index.
        val finnishCountList = entity.dataList?.get(0)?.finishCount
        val planCountList = entity.dataList?.get(1)?.planCount
        val doubleBarFinishList = getBarEntryList(
            finnishCountList,
            value = { it.value.toFloat() },
            popupString = { index: Int, finnish: Finnish ->
                val parseDouble = finnish.value.toDouble()
                finnishNum += parseDouble
                mMaxXAxisLabelLength = if (finnish.key.length > mMaxXAxisLabelLength) {
                    finnish.key.length
                } else {
                    mMaxXAxisLabelLength
                }
                finnishMax = max(finnishMax, parseDouble)
                return@getBarEntryList getPopupString(
                    isDouble = true,
                    fName = entity.propertyShowMap.finishCount,
                    fCount = finnish.value,
                    lName = entity.propertyShowMap.planCount,
                    lCount = planCountList?.getOrNull(index)?.value,
                    suffix = endFix
                )
            }
        )
        val doubleBarPlanList =
            getBarEntryList(planCountList, value = { it.value.toFloat() }) { index, finnish ->
                val parseDouble = finnish.value.toDouble()
                planNum += parseDouble
                planMax = max(planMax, parseDouble)
                return@getBarEntryList getPopupString(
                    isDouble = true,
                    fName = entity.propertyShowMap.finishCount,
                    fCount = finnishCountList?.getOrNull(index)?.value,
                    lName = entity.propertyShowMap.planCount,
                    lCount = finnish.value,
                    suffix = endFix
                )
            }
        // This reads finnishNum after the finish lambda has added to it. The divisor is the count
        // of real entries, or 1 when the list is empty. A non-empty list with no real entries
        // gives 0, which getTipStr turns into a blank for the averaging resources.
        var finishTip: String? = getPopupString(
            false,
            fName = entity.propertyShowMap.finishCount,
            fCount = getTipStr(
                entity.resourceId,
                finnishNum,
                getRealDataSize(doubleBarFinishList).takeIf { !doubleBarFinishList.isNullOrEmpty() } ?: 1
            ),
            suffix = yShowUnit, needPrefix = true
        )
        var planTip: String? = getPopupString(
            false,
            fName = entity.propertyShowMap.planCount,
            fCount = getTipStr(
                entity.resourceId,
                planNum,
                getRealDataSize(doubleBarPlanList).takeIf { !doubleBarPlanList.isNullOrEmpty() } ?: 1
            ),
            suffix = yShowUnit, needPrefix = true
        )
        // For contract rental the computed tips are discarded and only the series names are shown.
        if (isContractRental) {
            finishTip = entity.propertyShowMap.finishCount
            planTip = entity.propertyShowMap.planCount
        }
        helper.setText(
            R.id.headlineTv, showBean.histogramShow?.leftTitle
        ).setBackgroundColor(
            R.id.view_tip_color1,
            mColorPair.first
        ).setBackgroundColor(
            R.id.view_tip_color2,
            mColorPair.second
        ).setSubtitleText(
            R.id.subheadTv, getRightTitle(showBean, entity.dataList?.get(0)?.finishCount)
        ).setText(R.id.tv_tip1, finishTip).setText(R.id.tv_tip2, planTip)
        val mDoubleBarChart: BarChart? = helper.getView(R.id.mDoubleBarChart)
        mDoubleBarChart?.apply {
            initDoubleChart(this, entity)
            // Passes the larger of the two series peaks, e.g. a finish peak of 8 and a plan peak
            // of 12 give 12.
            setMax(max(finnishMax, planMax))
            // When the chart already holds data, the values are swapped in place. Index 0 is
            // finish and index 1 is plan, matching the creation order in the else branch.
            if (data != null && data.dataSetCount > 0) {
                val barDataSetFinish = (data as BarData).getDataSetByIndex(0) as BarDataSet
                val barDataSetPlan = (data as BarData).getDataSetByIndex(1) as BarDataSet
                barDataSetFinish.values = doubleBarFinishList
                barDataSetPlan.values = doubleBarPlanList
                (data as BarData).notifyDataChanged()
                notifyDataSetChanged()
            } else {
                val data =
                    BarDataSet(doubleBarFinishList, "").apply { setColors(*intArrayOf(mColorPair.first)) }
                        .let { finnish ->
                            val plan = BarDataSet(doubleBarPlanList, "").apply {
                                setColors(*intArrayOf(mColorPair.second))
                            }
                            return@let BarData(finnish, plan)
                        }
                // Values are not drawn on the bars; figures appear only through popups and tips.
                data.setDrawValues(false)
                this.data = data
            }
            // The bar width must be set before groupBars, because MPAndroidChart spaces the groups
            // from barWidth, barSpace and groupSpace.
            data.barWidth = this@BossCombinedBarProvider.barWidth
            groupBars(0f, groupSpace, barSpace)
            invalidate()
        }
    }

    /**
     * Counts entries flagged isRealData. Every element is cast to CustBarEntry, so the list must
     * contain only that type.
     */
    private fun getRealDataSize(list: ArrayList<BarEntry>): Int {
        var sum = 0
        list.forEach {
            if ((it as CustBarEntry).isRealData) {
                sum++
            }
        }
        return sum
    }

    /**
     * Chooses the tip text by resourceId. Tracing, renewal and contract rental truncate the total
     * to an integer, e.g. 7.9 gives "7". Transaction rent and annual rental show the average over
     * dataSize, e.g. 45 over 3 gives 15, and annual rental appends " %". Any other resource shows
     * the formatted total.
     */
    private fun getTipStr(resourceId: String?, num: Double, dataSize: Int): String {
        return when (resourceId) {
            "h_customer_dynamic_tracing-43",
            "h_customer_renewal_analysis-43" -> {
                num.toInt().toString()
            }
            "h_financial_analysis_transaction_rent-43" -> {
                return if (dataSize == 0) {
                    " "
                } else mFloatThousandsFormat.format(num / dataSize)
            }
            "h_contract_annual_rental_rate-43" -> {
                if (dataSize == 0) " " else mFloatThousandsFormat.format(num / dataSize) + " %"
            }
            "h_contract_rental_rate-43" -> {
                num.toInt().toString()
            }
            else -> {
                mFloatThousandsFormat.format(num)
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun initDoubleChart(chart: BarChart, entity: Component) {
        super.initDoubleChart(chart, entity)
    }
}

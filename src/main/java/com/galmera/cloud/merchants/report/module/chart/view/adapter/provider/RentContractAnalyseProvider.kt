/*
 * Binds one Component to a grouped chart of three bar series inside a list item. convert reads
 * three area lists from dataList positions 0 to 2 and writes the totals at position 3 into text
 * views. The inherited getBarEntryList turns each list into bar entries. Its per-item lambda also
 * keeps each series' sum, max and min, widens mMaxXAxisLabelLength, and returns
 * getThreePopupString's result for that index. The cross-series max and min then go to setMaxMin,
 * and the chart either refills its existing three data sets or creates them before grouping the
 * bars and redrawing.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.global.ChartTypeConstant
import com.quadero.module_reports_chart.R
import kotlin.math.max
import kotlin.math.min

class RentContractAnalyseProvider :
    AbstractCombinedBar(ChartTypeConstant.TYPE_RENT_CONTRACT_ANALYSE, R.layout.item_rent_contract_analyse) {

    override fun convert(helper: BaseViewHolder, entity: Component, position: Int) {
        // Max and min start at 0.0, so the max never drops below zero and the min never rises
        // above it. For values 5 and 8 the min stays 0, which keeps zero inside the axis range.
        var finnishNum = 0.0
        var finnishMax = 0.0
        var finnishMin = 0.0

        var planNum = 0.0
        var planMax = 0.0
        var planMin = 0.0

        var netIncreaseNum = 0.0
        var netIncreaseMax = 0.0
        var netIncreaseMin = 0.0

        // A null dataList leaves all three lists null. A non-null list shorter than three entries
        // makes get throw, unlike the getOrNull used for the totals.
        val expireAreaList = entity.dataList?.get(0)?.expire_area
        val increaseAreaList = entity.dataList?.get(1)?.increase_area
        val netIncreaseAreaList = entity.dataList?.get(2)?.net_increase_area

        // The totals entry at index 3, or dataList itself, may be absent.
        val datalistDetail = entity.dataList?.getOrNull(3)
        datalistDetail?.run {
            helper.setText(R.id.mExpireArea, expireArea)
            helper.setText(R.id.mIncreaseArea, increaseArea)
            helper.setText(R.id.mNetIncreaseArea, netIncreaseArea)
        }

        val propertyShowMap = entity.propertyShowMap
        val step = 0.4F
        val gap = 0.05F

        // The first lambda gives each bar's height. The second receives the item's index and reads
        // the same position from the other two lists, so entries are paired by position. A shorter
        // partner list makes get(index) throw, while a null one passes null into the popup.
        val yVals0 = getBarEntryList(expireAreaList, {
            it.value.toFloat()
        }, { index, finnish ->
            finnishNum += finnish.value.toDouble()
            finnishMax = max(finnishMax, finnish.value.toDouble())
            finnishMin = min(finnishMin, finnish.value.toDouble())

            // The !! throws on a null key. The longest key across all three series becomes
            // mMaxXAxisLabelLength.
            val keyLegth = finnish.key!!.length
            mMaxXAxisLabelLength = if (keyLegth > mMaxXAxisLabelLength) keyLegth else mMaxXAxisLabelLength
            // Only this series prefixes the popup labels with the item's key.
            getThreePopupString(
                true,
                "${finnish.key}${propertyShowMap.expire_area}",
                finnish.value,
                "${finnish.key}${propertyShowMap.increase_area}",
                increaseAreaList?.get(index)?.value,
                netIncreaseAreaList?.get(index)?.value
            )
        })

        val yVals1 = getBarEntryList(increaseAreaList, {
            it.value.toFloat()
        }, { index, finnish ->
            val keyLegth = finnish.key!!.length
            mMaxXAxisLabelLength = if (keyLegth > mMaxXAxisLabelLength) keyLegth else mMaxXAxisLabelLength
            planNum += finnish.value.toDouble()
            planMax = max(planMax, finnish.value.toDouble())
            planMin = min(planMin, finnish.value.toDouble())
            getThreePopupString(
                true,
                propertyShowMap.expire_area,
                expireAreaList?.get(index)?.value,
                propertyShowMap.increase_area,
                finnish.value,
                netIncreaseAreaList?.get(index)?.value
            )
        })

        val yVals2 = getBarEntryList(netIncreaseAreaList, {
            it.value.toFloat()
        }, { index, finnish ->
            val keyLegth = finnish.key!!.length
            mMaxXAxisLabelLength = if (keyLegth > mMaxXAxisLabelLength) keyLegth else mMaxXAxisLabelLength
            netIncreaseNum += finnish.value.toDouble()
            netIncreaseMax = max(netIncreaseMax, finnish.value.toDouble())
            netIncreaseMin = min(netIncreaseMin, finnish.value.toDouble())
            getThreePopupString(
                true,
                propertyShowMap.expire_area,
                expireAreaList?.get(index)?.value,
                propertyShowMap.increase_area,
                increaseAreaList?.get(index)?.value,
                finnish.value
            )
        })


        val chart = helper.getView<BarChart>(R.id.mDoubleBarChart)
        chart?.run {
            // The extremes of the three series decide the shared value-axis range set by
            // setMaxMin.
            val highest = getLargest(finnishMax, planMax, netIncreaseMax)
            val minLowest = getMin(finnishMin, planMin, netIncreaseMin)
            initThreeChart(this, entity)
            setMaxMin(
                this,
                highest,
                minLowest
            )
            //再判断，如果已经包含缓存过的数据集
            this.data?.run {
                // A chart that already has data sets, as on a recycled holder, keeps their colours
                // and gets new values only. The data object and the chart are both notified so the
                // new entries are recalculated.
                when {
                    this.dataSetCount > 0 -> {
                        // The casts expect at least three BarDataSet entries, in the same order
                        // the creation branch adds them.
                        val dataset0 = this.getDataSetByIndex(0) as BarDataSet
                        val dataset1 = this.getDataSetByIndex(1) as BarDataSet
                        val dataset2 = this.getDataSetByIndex(2) as BarDataSet

                        dataset0.values = yVals0
                        dataset1.values = yVals1
                        dataset2.values = yVals2

                        this.notifyDataChanged()
                        chart.notifyDataSetChanged()
                    }
                    else -> {

                        //首次加载，还未生成数据集对象
                        val set1 = BarDataSet(yVals0, "")
                        // Sets are added as expire, increase, net increase, which matches indices
                        // 0, 1 and 2 used when the sets are reused.
                        set1.setColors(*intArrayOf(Color.parseColor("#0A81FF")))

                        //第二条表
                        val set3 = BarDataSet(yVals1, "")
                        set3.setColors(*intArrayOf(Color.parseColor("#FD7E87")))

                        //第三条表
                        val set2 = BarDataSet(yVals2, "")
                        set2.setColors(*intArrayOf(Color.parseColor("#6FB285")))

                        // 完成数据添加
                        // 创建数据对象
                        val data = BarData(
                            set1, set3, set2
                        )
                        data.setDrawValues(false)

                        //将数据传入
                        chart.data = data
                    }
                }
                // Bar width is set before groupBars, because MPAndroidChart uses it for group
                // width: sets × (barWidth + gap) + step. With a barWidth of 0.15, that gives 3 ×
                // 0.2 + 0.4 = 1.0 per group.
                chart.barData.barWidth = this@RentContractAnalyseProvider.barWidth
                chart.groupBars(0f, step, gap)
            } ?: kotlin.run {
                //首次加载，还未生成数据集对象
                val set1 = BarDataSet(yVals0, "")
                set1.setColors(*intArrayOf(Color.parseColor("#0A81FF")))

                //第二条表
                val set3 = BarDataSet(yVals1, "")
                set3.setColors(*intArrayOf(Color.parseColor("#FD7E87")))

                //第三条表
                val set2 = BarDataSet(yVals2, "")
                set2.setColors(*intArrayOf(Color.parseColor("#6FB285")))

                // 完成数据添加
                // 创建数据对象
                val data = BarData(
                    set1, set3, set2
                )
                data.setDrawValues(false)

                //将数据传入
                chart.data = data
                chart.barData.barWidth = this@RentContractAnalyseProvider.barWidth
                chart.groupBars(0f, step, gap)
            }
            // Forces a redraw after the range, data and grouping have changed.
            invalidate()
        }
    }

    /** 获取最大值  */
    private fun getLargest(dou1: Double, dou2: Double, dou3: Double): Double {
        var largest: Double
        // Ties fall through the strict checks but still give the max. For (5, 5, 3), the first
        // test fails and dou2 > dou3 returns 5.
        if (dou1 > dou2 && dou1 > dou3) {
            largest = dou1
        } else if (dou2 > dou3) {
            largest = dou2
        } else {
            largest = dou3
        }
        return largest

    }

    /** 获取最小值  */
    private fun getMin(dou1: Double, dou2: Double, dou3: Double): Double {
        var largest: Double
        // Ties behave the same way. For (2, 2, 4), the first test fails and dou2 < dou3 returns 2.
        if (dou1 < dou2 && dou1 < dou3) {
            largest = dou1
        } else if (dou2 < dou3) {
            largest = dou2
        } else {
            largest = dou3
        }
        return largest

    }
}

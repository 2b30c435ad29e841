/*
 * Draws the age-distribution card as a donut chart of five age brackets, or shows a no-data view
 * instead. convert checks the first ReportData in the component's list and toggles the three
 * views. When there is data, it calls initPieChart, which builds the slices and colours and picks
 * the initial center text. convert then fills five rate TextViews in the same bracket order as the
 * slices. generateCenterSpannableText writes the center text, both for the first bracket with a
 * positive count and for any slice the user taps.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportData
import com.galmera.cloud.merchants.global.ChartTypeConstant

/**
 * @description 年龄分布
 */

class AgeDistributionProvider : AbstractReportProvider(ChartTypeConstant.AGE_DISTRIBUTION, R.layout.item_age_distribution) {

    override fun convert(helper: BaseViewHolder?, data: Component?, position: Int) {
        helper?.run {
            val mNoData = getView<LinearLayout>(R.id.mNoData)
            val mPieChart = getView<PieChart>(R.id.mPieChart)
            val below = getView<LinearLayout>(R.id.below)
            val list = data?.dataList
            // The card counts as empty when the list is null or empty, or when all five counts of
            // the first item compare equal to 0. A null count makes its comparison false, so the
            // chart is then shown, with that bracket read as 0f later.
            if (list == null || list.isEmpty() || (list != null && list[0].twentyToTwentyFive?.toInt() == 0 && list[0].twentySixToThirty?.toInt() == 0 &&
                            list[0].thirtyOneToThirtyFive?.toInt() == 0 && list[0].thirtySixToFortyFive?.toInt() == 0 && list[0].moreFortyFive?.toInt() == 0)) {
                mNoData.visibility = View.VISIBLE
                mPieChart.visibility = View.GONE
                below.visibility = View.GONE
                // Leaves the run block early, so the chart setup and the rate texts are skipped
                // for empty data.
                return@run
            } else {
                mNoData.visibility = View.GONE
                mPieChart.visibility = View.VISIBLE
                below.visibility = View.VISIBLE
            }
            // list is smart-cast to non-null here. Only list[0] is read, both for the slices and
            // for the rate texts.
            initPieChart(mPieChart, list)
            // text1 to text5 follow the slice order: 20-25, 26-30, 31-35, 36-45, then 45+.
            getView<TextView>(R.id.text1).text = list[0].twentyToTwentyFiveRate
            getView<TextView>(R.id.text2).text = list[0].twentySixToThirtyRate
            getView<TextView>(R.id.text3).text = list[0].thirtyOneToThirtyFiveRate
            getView<TextView>(R.id.text4).text = list[0].thirtySixToFortyFiveRate
            getView<TextView>(R.id.text5).text = list[0].moreFortyFiveRate
        }
    }

    private fun initPieChart(pieChart: PieChart, list: ArrayList<ReportData>) {
        // A null count becomes 0f, so it still gets a slice entry, of zero size.
        val twentyToTwentyFive = list[0].twentyToTwentyFive?.toFloat() ?: 0f
        val twentySixToThirty = list[0].twentySixToThirty?.toFloat() ?: 0f
        val thirtyOneToThirtyFive = list[0].thirtyOneToThirtyFive?.toFloat() ?: 0f
        val thirtySixToFortyFive = list[0].thirtySixToFortyFive?.toFloat() ?: 0f
        val moreFortyFive = list[0].moreFortyFive?.toFloat() ?: 0f


        val pieEntries = ArrayList<PieEntry>()
        pieEntries.add(PieEntry(twentyToTwentyFive, "20-25岁"))
        pieEntries.add(PieEntry(twentySixToThirty, "26-30岁"))
        pieEntries.add(PieEntry(thirtyOneToThirtyFive, "31-35岁"))
        pieEntries.add(PieEntry(thirtySixToFortyFive, "36-45岁"))
        pieEntries.add(PieEntry(moreFortyFive, "45岁以上"))

        val dataSet = PieDataSet(pieEntries, "")
        // Colours are assigned to the entries by index, so this order must match the order of
        // pieEntries above.
        val colors = ArrayList<Int>()
        colors.add(Color.parseColor("#0081FF"))
        colors.add(Color.parseColor("#3CBE69"))
        colors.add(Color.parseColor("#F7C100"))
        colors.add(Color.parseColor("#FD7E87"))
        colors.add(Color.parseColor("#8983F2"))
        dataSet.colors = colors
        dataSet.sliceSpace = 5f
        pieChart.apply {
            // Percent mode has no visible effect on values, because setDrawValues(false) below
            // hides them.
            setUsePercentValues(true)//是否用百分比表示

            isDrawHoleEnabled = true //设置中间空心
            setHoleRadius(80f)
            setDrawEntryLabels(false)//设置是否显示数据实体(圆圈中间的字符串)
        }
        when {
            // The center text starts on the first bracket with a positive count. For example,
            // counts 0, 0, 12, 5, 3 give "31-35岁" over "12人". If all counts are 0, the center text
            // is blank.
            twentyToTwentyFive > 0 -> generateCenterSpannableText(pieChart, twentyToTwentyFive, "20-25岁")
            twentySixToThirty > 0 -> generateCenterSpannableText(pieChart, twentySixToThirty, "26-30岁")
            thirtyOneToThirtyFive > 0 -> generateCenterSpannableText(pieChart, thirtyOneToThirtyFive, "31-35岁")
            thirtySixToFortyFive > 0 -> generateCenterSpannableText(pieChart, thirtySixToFortyFive, "36-45岁")
            moreFortyFive > 0 -> generateCenterSpannableText(pieChart, moreFortyFive, "45岁以上")
            else -> pieChart.centerText = ""
        }
        // Tapping a slice replaces the center text with that entry's label and y value. The cast
        // holds because every entry added above is a PieEntry.
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                generateCenterSpannableText(pieChart, e?.y, (e as PieEntry).label)
            }

            // When the user clears the selection, the center text from the last tap or from the
            // initial choice stays.
            override fun onNothingSelected() {
                return
            }
        })
      pieChart.animateXY(1400, 1400);
        pieChart.isRotationEnabled = false   //禁止旋转

        // The data is attached after the styling and the listener. invalidate then redraws with
        // the new data set.
        val pieData = PieData(dataSet)
        pieData.setDrawValues(false)  //不显示数值
        val legend = pieChart.legend
        legend.isEnabled = false  //是否显示右下角的小方格
        pieChart.description = null//不显示描述信息
        pieChart.data = pieData
        pieChart.invalidate()
    }

    /**
     * Builds the string "label", two newlines, then the count truncated by toInt and followed by
     * 人. For example, 12.7f gives "12人". The label gets a 38dp span and the part after it a 58dp
     * span, with sizes in dip because the second argument is true.
     */
    private fun generateCenterSpannableText(pieChart: PieChart, twentyToTwentyFive: Float?=0f, text: String) {
        Log.e("111111", "generateCenterSpannableText: ${twentyToTwentyFive}----${text}", )
        val s = SpannableStringBuilder(text + "\n\n" + "${twentyToTwentyFive?.toInt()}人")
        s.setSpan(ForegroundColorSpan(Color.parseColor("#474F66")), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        s.setSpan(AbsoluteSizeSpan(38, true), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // These spans start at text.length, so they cover the two newlines and the count line.
        s.setSpan(ForegroundColorSpan(Color.parseColor("#000000")), text.length, s.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        s.setSpan(AbsoluteSizeSpan(58, true), text.length, s.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        pieChart.centerText = s;
    }
}

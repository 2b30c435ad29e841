/*
 * Sets up MPAndroidChart bar charts for report items: a base setup for zoom, axes and grid, plus a
 * vertical-bar style with a marker view for tapped bars. The color properties resolve through
 * mContext on first access. One helper turns a data list into bar entries, pads short lists with
 * placeholder bars and stores the final count in mLabelCountAndDataSize. Other helpers size the
 * bottom label area from mMaxXAxisLabelLength and pick a horizontal zoom factor from the x count.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.td.framework.expand.getColorCompat
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.report.module.chart.view.adapter.GeneralMarkerView
import com.galmera.cloud.merchants.ui.renderer.YdBarChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdEngineXAxisRenderer

abstract class AbstractEngineChartProvider(mViewType: Int, mLayout: Int) :
    AbstractReportProvider(mViewType, mLayout) {
    // getTextColorRes() already returns a color value, so it is used as is
    protected val mTextColor by lazy { getTextColorRes() }
    protected val mAxisLineColor by lazy { mContext.getColorCompat(getAxisLineColorRes()) }
    /**
     * The pair holds the start bar color first and the end bar color second.
     */
    protected val mColorPair by lazy {
        mContext.getColorCompat(getStartBarColorRes()) to mContext.getColorCompat(
            getEndBarColorRes()
        )
    }
    protected val mTextSize = 10f

    //比例
    private val scalePercent = 1 / 6f
    protected val singleBarWidth = 0.14f
    /**
     * Only getBarEntryList sets this, to the padded entry count; getBarEntryListF leaves it
     * unchanged.
     */
    protected var mLabelCountAndDataSize = 0

    protected var ydXAxisRenderer: YdEngineXAxisRenderer? = null

    protected var ydBarChartRenderer: YdBarChartRenderer? = null

    protected open fun getStartBarColorRes() = R.color.color_bar_dark

    protected open fun getEndBarColorRes() = R.color.color_bar_light

    protected open fun getAxisLineColorRes() = R.color.GridLine

    /**
     * Overrides must return an ARGB color int, not a resource id, because mTextColor uses the
     * value directly.
     */
    protected open fun getTextColorRes() = 0x8C8A8C99.toInt()

    protected val mMaxXAxisLabelNewlineLength = 3 //label换行最大长度

    /**
     * X轴最长label长度
     */
    protected var mMaxXAxisLabelLength = 0

    /**
     * 开启浮动工具条
     */
    override fun BarChart.openFloatPopu() {
        val mv = GeneralMarkerView(mContext)
        // The marker gets a reference back to the chart it draws on.
        mv.chartView = this
        this.marker = mv
    }

    protected fun maxArray(vararg float: Float): Float {
        // An empty call returns Float.MIN_VALUE, the smallest positive float.
        var max = float.firstOrNull() ?: Float.MIN_VALUE
        for (v in float) {
            max = max.coerceAtLeast(v)
        }
        return max
    }

    /**
     * 柱子处理
     */
    protected open fun initBaseBarChart(chart: BarChart) {
        // Passing null clears any current highlight before the chart is reconfigured.
        chart.highlightValues(null)
        chart.setDrawBarShadow(false)
        val description = chart.description
        description.isEnabled = false
        chart.setPinchZoom(true)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(true)
        //X轴
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // A step of 1 keeps x labels on whole numbers, which match the integer index positions of
        // the entries.
        xAxis.granularity = 1f
        xAxis.textSize = mTextSize
        xAxis.axisLineWidth = 1f
        //左Y轴
        val axisLeft = chart.axisLeft
        axisLeft.axisMinimum = 0f
        axisLeft.setDrawGridLines(true)
    }

    /**
     * This does not call initBaseBarChart, so callers need to run both.
     */
    protected open fun initVerticalBarChart(chart: BarChart) {
        chart.isDoubleTapToZoomEnabled = false
        // 图例说明
        val legend: Legend = chart.legend
        legend.isEnabled = false
        chart.openFloatPopu()
        val xAxis: XAxis = chart.xAxis
        xAxis.labelRotationAngle = 0F //label旋转角度
        xAxis.textColor = mTextColor
        xAxis.axisLineColor = mAxisLineColor
        val axisLeft = chart.axisLeft
        axisLeft.granularity = 1f //y轴间隔点颗粒度
        axisLeft.gridLineWidth = 0.5f //表格竖线厚度
        axisLeft.gridColor = mAxisLineColor //表格竖线颜色
        // The dashes are 0.2 long with 0.1 gaps and phase 0.
        axisLeft.enableGridDashedLine(0.2f, 0.1f, 0f) //表格竖线虚线
        axisLeft.setDrawAxisLine(false) //轴线隐藏
        axisLeft.textColor = mTextColor //竖线值 颜色
        val axisRight = chart.axisRight
        axisRight.isEnabled = false
    }

    protected open fun <T> getBarEntryList(
        data: List<T>?,
        value: (T) -> Float,
        popupString: (Int, T) -> Any,
    ): ArrayList<BarEntry> {
        val mData = arrayListOf<BarEntry>()
        data?.forEachIndexed { index, item ->
            mData.add(CustBarEntry(index, index, value(item), popupString(index, item)))
        }
        // Padding starts after the real entries when there are 1 to 5 of them, and at 0 when the
        // list is empty.
        var i = 0
        if (mData.isNotEmpty() && mData.size < 6) {
            i = mData.size
        }

        // pad with placeholder entries so that at least six bars are laid out
        if (mData.size < 6) {
            // With 2 real entries, i runs from 2 to 5 and adds 4 placeholders, for 6 in total;
            // empty data gets 6 placeholders at 0 to 5.
            while (i <= 5) {
                // A value of -99 lies below the left axis minimum of 0, so placeholders draw no
                // visible bar; isRealData marks them as padding.
                val barEntry = CustBarEntry(i, i, -99f, -99f)
                barEntry.isRealData = false
                mData.add(barEntry)
                i++
            }
        }
        mLabelCountAndDataSize = mData.size
        return mData
    }

    /**
     * Each entry sits at x equal to its index and holds the FloatArray as stacked values. Lists
     * are not padded, and the popup data is null when no lambda is given.
     */
    protected open fun <T> getBarEntryListF(
        data: List<T>?,
        value: (Int, T) -> FloatArray,
        popupString: ((Int, T) -> Any)? = null,
    ): ArrayList<BarEntry> {
        return arrayListOf<BarEntry>().apply {
            data?.forEachIndexed { index, item ->
                add(BarEntry(index.toFloat(), value(index, item), popupString?.invoke(index, item)))
            }
        }
    }

    /**
     * 计算 X轴底部label需要的高度
     */
    protected open fun toCalculateExtraBottomOffset(newline: Int = mMaxXAxisLabelNewlineLength + 1): Float {
        // This is the ceiling of length divided by newline, with a minimum of 1. Length 9 and
        // newline 4 give 2 with remainder 1, so 3 lines; length 0 gives 1 line.
        val temp = (mMaxXAxisLabelLength / newline).let {
            if (mMaxXAxisLabelLength % newline == 0 && it != 0) {
                it
            } else {
                it + 1
            }
        }
        // Each label line adds 10 units, so 3 lines give 30f.
        return temp * 2 * 5f
    }

    /**
     * Up to six x values keep scale 1; 12 values with the default 1/6 give 2f.
     */
    protected open fun scaleNum(xCount: Int, scalePercent: Float = this.scalePercent): Float {
        return if (xCount <= 6) 1f else xCount * scalePercent
    }
}

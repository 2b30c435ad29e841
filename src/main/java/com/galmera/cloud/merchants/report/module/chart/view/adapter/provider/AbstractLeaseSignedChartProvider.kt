/*
 * Holds the shared styling and data-building steps for report bar charts. Colors come from
 * overridable resource hooks and are resolved lazily, so a subclass override is used on first
 * access. initBaseBarChart sets axis, zoom and grid options, and initVerticalBarChart adds
 * vertical styling, the tap marker and the disabled legend and right axis. The entry builders turn
 * a list into bars placed at x = index; getBarEntryList also pads to six slots and stores the
 * final count in mLabelCountAndDataSize. toCalculateExtraBottomOffset turns mMaxXAxisLabelLength
 * into bottom padding.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.td.framework.expand.getColorCompat
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.report.module.chart.view.adapter.GeneralMarkerView
import com.galmera.cloud.merchants.ui.renderer.YdBarChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdHorizontalBar2XAxisRenderer
import com.quadero.module_reports_chart.R

/**
 * 租约已签约面积截面 提供者基类
 */
abstract class AbstractLeaseSignedChartProvider(mViewType: Int, mLayout: Int) :
    AbstractReportProvider(mViewType, mLayout) {
    //图表数据的数量
    protected var mLabelCountAndDataSize = 0
    //X轴最长的数据标签长度
    protected var mMaxXAxisLabelLength = 0
    //自定义渲染器
    protected var ydBarChartRenderer: YdBarChartRenderer? = null
    protected var ydXAxisRenderer: YdHorizontalBar2XAxisRenderer? = null
    //标签文字颜色
    protected val mTextColor by lazy { getTextColorRes() }
    //坐标轴线颜色
    protected val mAxisLineColor by lazy { mContext.getColorCompat(getAxisLineColorRes()) }
    //渐变颜色区间
    protected val mColorPair by lazy {
        // Both ends are resolved once, on first access, from the overridable hooks below; a hook
        // that changes later is not seen again.
        mContext.getColorCompat(getStartBarColorRes()) to mContext.getColorCompat(getEndBarColorRes())
    }
    //标签文字大小
    protected val mTextSize = 10f
    //特殊表里面的数值文本步长百分比
    private val scalePercent = 0.16666667f
    //每个X轴分组里的条形图宽度
    protected val singleBarWidth = 0.14f
    //X轴标签换行每个字符的数量
    protected val mMaxXAxisLabelNewlineLength = 3

    /**
     * These hooks return resource ids, unlike getTextColorRes, which returns a color value.
     */
    protected open fun getStartBarColorRes() = R.color.color_bar_dark
    protected open fun getEndBarColorRes() = R.color.color_bar_light
    protected open fun getAxisLineColorRes() = R.color.GridLine
    /**
     * Binds a GeneralMarkerView to this chart, so a selected bar shows its popup data.
     */
    override fun BarChart.openFloatPopu() {
        marker = GeneralMarkerView(mContext).apply {
            chartView = this@openFloatPopu
        }
    }

    //计算
    protected fun maxArray(vararg float: Float): Float {
        // Starts at Float.MIN_VALUE, the smallest positive Float, so empty input returns that tiny
        // positive value and negative inputs never become the maximum.
        var max = Float.MIN_VALUE
        float.forEach { max = Math.max(max, it) }
        return max
    }

    /**
     * 柱状图基础配置
     */
    protected open fun initBaseBarChart(chart: BarChart) {
        // 取消画布的高亮显示
        chart.highlightValues(null)
        // 取消阴影
        chart.setDrawBarShadow(false)
        //设置不启用图表描述
        chart.description.isEnabled = false
        // 缩放
        chart.setPinchZoom(true)
        // 设置网格背景线与否
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(true)
        //设置X轴
        val xAxis = chart.xAxis
        // 将X轴显示在底部
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 gives at most one label per integer x, matching entries placed at x =
        // index.
        xAxis.granularity = 1f
        xAxis.textSize = mTextSize
        xAxis.axisLineWidth = 1f
        //设置y轴
        val axisLeft = chart.axisLeft
        //最左边的数值刻度从0开始
        axisLeft.axisMinimum = 0f
        //y轴网格线
        axisLeft.setDrawGridLines(true)
    }

    /**
     * 竖向柱状图
     * 并且设置单双击是否可以放大或缩小图表
     */
    protected open fun initVerticalBarChart(chart: BarChart) {
        //双击触发图表缩放与否
        chart.setDoubleTapToZoomEnabled(false)
        // 设置图例
        // 设置比例图标示
        val legend = chart.legend
        legend.isEnabled = false
        //自定义气泡
        chart.openFloatPopu()
        //设置X轴
        val xAxis = chart.xAxis
        //标签文字与X轴的倾斜角度，负数表示顺时针旋转，正数表示逆时针
        xAxis.labelRotationAngle = 0f
        //标签文字颜色
        xAxis.textColor = mTextColor
        //坐标轴线颜色
        xAxis.axisLineColor = mAxisLineColor

        //设置y轴
        val axisLeft = chart.axisLeft
        // ！必须
        //在大于granularity间隔时，强制创建轴标签
        axisLeft.granularity = 1f
        //y轴网格线宽度
        axisLeft.gridLineWidth = 0.5f
        //y轴网格线颜色
        axisLeft.gridColor = mAxisLineColor
        // Dash length 0.2, gap 0.1, phase 0.
        axisLeft.enableGridDashedLine(0.2f, 0.1f, 0f)
        //是否画y轴上的线
        axisLeft.setDrawAxisLine(false)
        axisLeft.textColor = mTextColor

        //设置y轴右边的线
        val axisRight = chart.axisRight
        // With the right axis off, only the left axis shows values.
        axisRight.isEnabled = false

    }

    /**
     * 生成柱状图数据，数量不足6条时补充非真实的占位数据，用于在轴线上占位
     */
    protected open fun <T> getBarEntryList(data: List<T>?,
                                           value: (T) -> Float, popupString: (Int, T) -> Any?): ArrayList<BarEntry> {
        val entryList = ArrayList<BarEntry>()
        // Each bar's x and its index are both the list position, and the popup value is stored
        // with the entry.
        data?.forEachIndexed { index, t ->
            entryList.add(CustBarEntry(
                index.toFloat(), index, value(t), popupString(index, t)
            ))
        }

        //添加空数据
        var size = if (entryList.isNullOrEmpty() || entryList.size >= 6) 0 else entryList.size
        // Pads to six slots. Two items give entries at x 0 and 1, and the loop from 2 to 5 adds
        // four placeholders. Null or empty data adds six, and six or more items add none.
        // Placeholders carry -99, below the 0 axis minimum, and are marked as not real.
        if (entryList.size < 6) {
            for (i in size..5) {
                CustBarEntry(i.toFloat(), i, -99f, -99f).apply {
                    isRealData = false
                    entryList.add(this)
                }
            }
        }
        // Includes the placeholders, so the count is never below 6 after this call.
        mLabelCountAndDataSize = entryList.size
        return entryList
    }

    /**
     * Each entry takes a float array, i.e. a stacked bar. There is no padding here, and
     * mLabelCountAndDataSize is left unchanged.
     */
    protected open fun <T> getBarEntryListF(data: List<T>?,
                                            value: (Int, T) -> FloatArray,
                                            popupString: ((Int, T) -> Any?)? = null): ArrayList<BarEntry> {
        val entryList = ArrayList<BarEntry>()
        data?.forEachIndexed { index, t ->
            entryList.add(
                BarEntry(index.toFloat(), value(index, t), popupString?.invoke(index, t))
            )
        }
        return entryList
    }

    /**
     * 根据每个汉字真实长度而非半角去计算X轴下方的额外间距，根据外界配置换行长度
     */
    protected open fun toCalculateExtraBottomOffset(newline: Int = mMaxXAxisLabelNewlineLength + 1): Float {
        // mMaxXAxisLabelNewlineLength = 3
        // newline = mMaxXAxisLabelNewlineLength + 1
        // 换行数量
        val newLineCount = mMaxXAxisLabelLength / newline
        //是否多加一行
        val increaseOne = if (mMaxXAxisLabelLength % newline == 0 && newLineCount != 0) {
            // 取整除
            newLineCount
        } else {
            // 有余数或不足一行时 + 1
            newLineCount + 1
        }
        // Example with the default newline of 4: a length of 7 gives 7/4 = 1 with remainder 3, so
        // 2 lines and 20f. A length of 8 gives exactly 2 lines and 20f. A length of 0 gives 1 line
        // and 10f.
        return increaseOne * 10f
    }

    /**
     * Returns a literal ARGB color int, which mTextColor uses directly without a resource lookup.
     */
    protected open fun getTextColorRes(): Int = 0x8C8A8C99.toInt()
    protected open fun scaleNum(xCount: Int, scale: Float = scalePercent): Float {
        // Up to six groups give scale 1. Beyond that the scale is xCount × 1/6, so 12 groups give
        // 2.0.
        return if (xCount <= 6) 1f else xCount * scale
    }
}

/*
 * Configures MPAndroidChart column charts for report providers and builds their entries. A
 * subclass first styles the chart with initBaseBarChart and initVerticalBarChart, then fills it
 * from one of the getBar…List builders, then installs drawing through setCustomRenderer,
 * setTalentsCustomRenderer or setThreeCustomRenderer. The builders give each entry an x equal to
 * its list index, and the selection listeners rely on that to mark the tapped CustBarEntry as
 * chosen and pass the same index to the custom renderers. Horizontal zoom comes from the x-axis
 * label count, and the bottom offset comes from mMaxXAxisLabelLength, so both should be set before
 * a renderer setup call.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import android.graphics.Matrix
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.td.framework.expand.getColorCompat
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.CustBarEntry
import com.galmera.cloud.merchants.report.module.chart.view.adapter.GeneralMarkerView
import com.galmera.cloud.merchants.ui.renderer.YdBarChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdThreeBarChartRenderer
import com.galmera.cloud.merchants.ui.renderer.YdXAxisRenderer

/**
 * <p>文件描述：柱状图配置公共方法封装<p>
 */

abstract class AbstractColumnChartProvider(mViewType: Int, mLayout: Int) : AbstractReportProvider(mViewType, mLayout) {

    protected open fun getStartBarColorRes() = R.color.color_bar_dark

    protected open fun getEndBarColorRes() = R.color.color_bar_light

    protected open fun getAxisLineColorRes() = R.color.GridLine

    /**
     * getTextColorRes returns a packed ARGB int rather than a resource id, so this value goes
     * straight to textColor in initVerticalBarChart without being resolved through mContext.
     */
    protected val mTextColor by lazy {
        getTextColorRes()
    }

    /**
     * Y轴及顶部和底部的线
     */
    protected val mAxisLineColor by lazy {
        mContext.getColorCompat(getAxisLineColorRes())
    }
    /**
     * First is the start bar colour and second is the end bar colour. The lazy delegate resolves
     * them through mContext and any subclass overrides on first access, not at construction.
     */
    protected val mColorPair by lazy {
        mContext.getColorCompat(getStartBarColorRes()) to mContext.getColorCompat(getEndBarColorRes())
    }

    /**
     * 字体尺寸
     */
    protected val mTextSize = 10F

    /**
     * Zoom factor per x label used by scaleNum. For example, 12 labels × 0.16666667 ≈ 2, so the
     * viewport is zoomed 2× and about six labels show at once.
     */
    private val scalePercent = 0.16666667F

    /**
     * x轴标签最大长度，用于计算底部间距
     */
    protected var mMaxXAxisLabelLength = 0

    /**
     * Assigned by setCustomRenderer and setTalentsCustomRenderer and driven by their selection
     * listeners. setThreeCustomRenderer leaves it as it was.
     */
    protected var ydBarChartRenderer: YdBarChartRenderer? = null

    /**
     * Replaced by every renderer setup call, and its newlineInterval is set to match the bottom
     * offset computed in the same call.
     */
    protected var ydXAxisRenderer: YdXAxisRenderer? = null

    /**
     * x轴标签数量及数据数量
     */
    protected var mLabelCountAndDataSize = 0

    protected val singleBarWidth = 0.14F

    /**
     * 换行间距
     */
    protected val mMaxXAxisLabelNewlineLength = 3

    /**
     * 计算底部间距
     */
    protected open fun toCalculateExtraBottomOffset(newline: Int = mMaxXAxisLabelNewlineLength + 1): Float {
        //按每行字数计算x轴标签行数
        val part = mMaxXAxisLabelLength / newline
        // Takes the number of label rows as the ceiling of length / newline, never fewer than one.
        // With newline 4, length 9 gives part 2 with a remainder, so 3 rows. Length 8 gives
        // exactly 2 rows. Length 0 gives part 0, so 1 row.
        val height = if ((mMaxXAxisLabelLength % newline) != 0 || part == 0) {
            part + 1
        } else {
            part
        }
        // Reserves 10 units per label row, matching mTextSize. Three rows give 30F.
        return height * 10F
    }

    override fun BarChart.openFloatPopu() {
        // GeneralMarkerView becomes the popup shown for a highlighted value, and chartView gives
        // it the chart bounds to stay within.
        val mv: GeneralMarkerView = GeneralMarkerView(mContext)
        mv.chartView = this // For bounds control
        marker = mv // Set the marker to the chart
    }

    /***
     * 获取最大值
     */
    protected fun maxArray(vararg float: Float): Float {
        // Float.MIN_VALUE is the smallest positive float, not the most negative one. So the result
        // never drops below it, and an empty or all-negative argument list returns that tiny
        // positive value.
        var rent = Float.MIN_VALUE
        for (values in float) {
            rent = maxOf(rent, values)
        }
        return rent
    }

    /**
     * Clearing highlights first drops any selection left over from earlier data before the chart
     * is restyled.
     */
    protected open fun initBaseBarChart(chart: BarChart) {
        //取消高亮
        chart.highlightValues(null)
        //设置为 true，则每个柱子都会有一个阴影背景
        chart.setDrawBarShadow(false)
        chart.description.isEnabled = false
        //是否能够进行双指缩放，设置为 false 时 x y轴能够单独缩放 x、y 轴。默认 false
        chart.setPinchZoom(true)
        chart.setDrawGridBackground(false)
        chart.setScaleEnabled(true)
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            // A granularity of 1 puts at most one label on each integer x, which is the index the
            // entry builders assign.
            granularity = 1f // only intervals of 1
            //x轴字体大小
            textSize = mTextSize
            axisLineWidth = 1f
        }
        chart.axisLeft.apply {
            // The left axis starts at zero. The -99 placeholder values added by getBarEntryList
            // lie below this minimum.
            axisMinimum = 0f
            setDrawGridLines(true)
        }
    }

    /**
     * Hides the legend, turns off double-tap zoom, attaches the marker popup, and gives both axes
     * the shared text and line colours. The right Y axis is disabled, so only axisLeft draws
     * values and the dashed grid.
     */
    protected open fun initVerticalBarChart(chart: BarChart) {
        //禁止双击操作
        chart.isDoubleTapToZoomEnabled = false
        val l = chart.legend
        //隐藏底部提示
        l.isEnabled = false
        chart.openFloatPopu()
        chart.run {
            //X轴
            xAxis.run {
                labelRotationAngle = 0f
                textColor = mTextColor
                axisLineColor = mAxisLineColor
            }
            //Y轴
            axisLeft.run {
                granularity = 1f
                //设置次轴线
                gridLineWidth = 0.5f
                gridColor = mAxisLineColor
                //lineLength:一个虚线长度的分度。
                //spaceLength:虚线之间空格的长度。
                //phase:绘制中线（将被偏移）。
                enableGridDashedLine(0.2F, 0.1F, 0F)
                //不画轴线
                setDrawAxisLine(false)
                //Y轴字体颜色
                textColor = mTextColor
            }
            //去除右侧Y轴
            axisRight.run {
                isEnabled = false
            }
        }
    }

    /***
     * 返回带有label和value的数据
     */
    protected open fun <T : Any> getBarEntryList(data: List<T>?, value: Function1<T, Float>, popupString: Function2<Int, T, Any?>): ArrayList<BarEntry> {
        // Each item becomes a CustBarEntry whose first two arguments are both its list index, with
        // a value and popup content taken from the two lambdas.
        val entries = ArrayList<BarEntry>()
        data?.forEachIndexed { i, t ->
            entries.add(CustBarEntry(i, i, value.invoke(t), popupString.invoke(i, t)))
        }
        // Chooses where padding starts. With 1 to 5 real entries it starts after them. With an
        // empty or null list it starts at 0. With 6 or more the padding block below is skipped
        // anyway.
        val size = if (entries.isNotEmpty() && entries.size < 6) {
            entries.size
        } else {
            0
        }
        //如果list数量小于6，则将list进行填充自动空白占位
        if (entries.size < 6) {
            // Fills indexes up to 5 with -99 placeholders marked not real, so the chart always has
            // at least six slots. Four items, for example, gain placeholders at x 4 and 5. An
            // empty list gets six placeholders.
            for (index in size..5) {
                entries.add(CustBarEntry(index, index, -99f, -99f).apply {
                    this.isRealData = false
                })
            }
        }
        // Records the padded count, so this is at least 6 after this builder.
        mLabelCountAndDataSize = entries.size
        return entries
    }

    /***
     * 返回带有label和value的数据
     */
    protected open fun <T : Any> getBarTalentsEntryList(data: List<T>?, value: Function1<T, Float>, popupString: Function2<Int, T, Any?>): ArrayList<BarEntry> {
        // Same mapping as getBarEntryList but without padding, so a null or empty list leaves
        // mLabelCountAndDataSize at 0.
        val entries = ArrayList<BarEntry>()
        data?.forEachIndexed { i, t ->
            entries.add(CustBarEntry(i, i, value.invoke(t), popupString.invoke(i, t)))
        }
        mLabelCountAndDataSize = entries.size
        return entries
    }

    /***
     * 多值柱状图数据录入
     */
    protected open fun <T : Any> getBarEntryListF(data: List<T>?, value: Function2<Int, T, FloatArray>, popupString: Function2<Int, T, Any?>? = null): ArrayList<BarEntry> {
        // Builds plain BarEntry objects holding a FloatArray of values per x. It does not touch
        // mLabelCountAndDataSize, and the entries are not CustBarEntry instances.
        val entries = ArrayList<BarEntry>()
        data?.forEachIndexed { i, t ->
            entries.add(BarEntry(i.toFloat(), value.invoke(i, t), popupString?.invoke(i, t)))
        }
        return entries
    }

    /**
     * Turns bar shadows off, disables scaling, and installs YdBarChartRenderer plus
     * YdXAxisRenderer. It wraps x labels at 4 characters per row and sizes the bottom offset with
     * the same width through the default argument.
     */
    protected open fun setTalentsCustomRenderer(chart: BarChart, type: Int = 1) {
        chart.setDrawBarShadow(false)
        chart.setScaleEnabled(false)
        ydBarChartRenderer = YdBarChartRenderer(chart, chart.animator, chart.viewPortHandler)
        ydBarChartRenderer?.barChartType = type
        chart.renderer = ydBarChartRenderer
        ydXAxisRenderer = YdXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entry x values equal their list index, so the truncated x serves both as the
                // renderer selection and as the index compared in the loop below.
                ydBarChartRenderer?.selectIndex = e.x.toInt()
                ydXAxisRenderer?.selectIndex = e.x.toInt()
                // Every entry of data set 0 is cast to CustBarEntry, so this listener expects data
                // built by getBarEntryList or getBarTalentsEntryList.
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = (e.x.toInt() == index)
                }
                // notifyDataChanged refreshes the data's cached state after isChoose changes, and
                // invalidate then redraws with the new selection.
                chart.data.notifyDataChanged()
                chart.invalidate()
            }

            override fun onNothingSelected() {
                // -1 tells both renderers that no bar is selected, and every entry's isChoose is
                // cleared to match.
                ydBarChartRenderer?.selectIndex = -1
                ydXAxisRenderer?.selectIndex = -1
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = false
                }
                chart.data.notifyDataChanged()
                chart.invalidate()
            }
        })
        val viewPortHandler = chart.viewPortHandler
        // postScale on a new identity matrix yields a pure horizontal zoom that replaces any
        // earlier one. refresh applies it to the viewport without invalidating.
        val matrix = Matrix()

        val xAxis = chart.xAxis
        val labelCount = xAxis.labelCount
        // The label count must already be set on xAxis. With 6 or fewer labels the scale is 1.
        // With 9 labels it is 9 × 0.16666667 ≈ 1.5.
        val scaleX = scaleNum(labelCount)
        matrix.postScale(scaleX, 1f)
        viewPortHandler.refresh(matrix, chart, false)
        chart.extraBottomOffset = toCalculateExtraBottomOffset()
        ydXAxisRenderer?.newlineInterval = 4
    }

    protected open fun getTextColorRes() = 0x8C8A8C99.toInt()

    /**
     * Up to six labels fit without zoom. Beyond that the zoom grows linearly with the label count.
     */
    protected open fun scaleNum(xCount: Int, scale: Float = scalePercent): Float {
        return if (xCount <= 6) {
            1f
        } else {
            xCount * scale
        }
    }

    /**
     * Same setup as setTalentsCustomRenderer except that bar shadows are on and x labels wrap
     * every 3 characters.
     */
    protected open fun setCustomRenderer(chart: BarChart, type: Int = 1) {
        chart.setDrawBarShadow(true)
        chart.setScaleEnabled(false)
        ydBarChartRenderer = YdBarChartRenderer(chart, chart.animator, chart.viewPortHandler)
        ydBarChartRenderer?.barChartType = type
        chart.renderer = ydBarChartRenderer
        ydXAxisRenderer = YdXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                ydBarChartRenderer?.selectIndex = e.x.toInt()
                ydXAxisRenderer?.selectIndex = e.x.toInt()
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = (e.x.toInt() == index)
                }
                chart.data.notifyDataChanged()
                chart.invalidate()
            }

            override fun onNothingSelected() {
                ydBarChartRenderer?.selectIndex = -1
                ydXAxisRenderer?.selectIndex = -1
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = false
                }
                chart.data.notifyDataChanged()
                chart.invalidate()
            }
        })
        val viewPortHandler = chart.viewPortHandler
        val matrix = Matrix()

        val xAxis = chart.xAxis
        val labelCount = xAxis.labelCount
        val scaleX = scaleNum(labelCount)
        matrix.postScale(scaleX, 1f)
        viewPortHandler.refresh(matrix, chart, false)
        // Passes 3 so the offset matches newlineInterval 3. A label length of 7 gives part 2 with
        // a remainder, so 3 rows and an offset of 30F.
        chart.extraBottomOffset = toCalculateExtraBottomOffset(mMaxXAxisLabelNewlineLength)
        ydXAxisRenderer?.newlineInterval = 3
    }

    /**
     * Uses YdThreeBarChartRenderer held only in a local that the listener captures.
     * ydBarChartRenderer is not assigned here, while ydXAxisRenderer is replaced as in the other
     * setups.
     */
    protected open fun setThreeCustomRenderer(chart: BarChart, type: Int = 1) {
        chart.setDrawBarShadow(true)
        chart.setScaleEnabled(false)
        val barChartRenderer = YdThreeBarChartRenderer(chart, chart.animator, chart.viewPortHandler).apply {
            this.barChartType = type
        }
        chart.renderer = barChartRenderer
        ydXAxisRenderer = YdXAxisRenderer(chart.viewPortHandler, chart.xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT), chart)
        chart.setXAxisRenderer(ydXAxisRenderer)
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                barChartRenderer?.selectIndex = e.x.toInt()
                ydXAxisRenderer?.selectIndex = e.x.toInt()
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = (e.x.toInt() == index)
                }
                chart.data.notifyDataChanged()
                chart.invalidate()
            }

            override fun onNothingSelected() {
                barChartRenderer?.selectIndex = -1
                ydXAxisRenderer?.selectIndex = -1
                val dataSet = chart.data.getDataSetByIndex(0) as BarDataSet
                for (index in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(index)
                    (entry as CustBarEntry).isChoose = false
                }
                chart.data.notifyDataChanged()
                chart.invalidate()
            }
        })

        val viewPortHandler = chart.viewPortHandler
        val matrix = Matrix()

        val xAxis = chart.xAxis
        val labelCount = xAxis.labelCount
        val scaleX = scaleNum(labelCount)
        matrix.postScale(scaleX, 1f)
        viewPortHandler.refresh(matrix, chart, false)
        chart.extraBottomOffset = toCalculateExtraBottomOffset(mMaxXAxisLabelNewlineLength)
        ydXAxisRenderer?.newlineInterval = 3
    }

}

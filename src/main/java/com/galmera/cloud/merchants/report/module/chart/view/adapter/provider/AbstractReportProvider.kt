/*
 * Base item provider for report chart components in a multi-type adapter; each subclass supplies
 * its view type and layout, and the shared helpers style charts and text. A component's
 * customerShow JSON becomes a CustomerShowBean, which yields the right-hand title. Popup text is
 * built from names and counts, with each count passed through toFormat. toFormat picks grouped
 * two-decimal, grouped integer or plain integer output from isFloat and from whether isIn finds
 * resourceId in mUnNeedToThousandsFormatReport. The Y-axis helpers snap small maxima to fixed
 * steps and round larger ones through offsetFilling. The three DecimalFormat fields are built on
 * first use and then reused by every call on the instance.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
import com.google.gson.Gson
import com.td.framework.utils.SpannableStringUtils
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.CustomerShowBean
import com.galmera.cloud.merchants.provider.extend.isIn
import com.galmera.cloud.merchants.report.module.chart.view.adapter.GeneralMarkerView
import com.galmera.cloud.merchants.report.module.chart.view.adapter.MyAxisValueFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Holds no per-item state; the only fields are the two constructor values and the lazily built
 * formatters.
 */
abstract class AbstractReportProvider(
    private val mViewType: Int,
    private val mLayout: Int
) : BaseItemProvider<Component, BaseViewHolder>() {

    /** 以下报表不需要千位符数制   */
    protected val mUnNeedToThousandsFormatReport: Array<String> = arrayOf(
        "statement_of_contract_area",
        "statement_of_contract_area",
        "h_social_boost_employment-41"
    )

    /**
     * DOWN truncates toward zero, so "1234.567" gives "1,234.56" and "-1.239" gives "-1.23".
     */
    protected val mFloatThousandsFormat: DecimalFormat by lazy {
        DecimalFormat(",##0.00").apply {
            roundingMode = RoundingMode.DOWN // 保留两位小数，强制向下舍入模式
        }
    }

    protected val mIntThousandsFormat: DecimalFormat by lazy {
        DecimalFormat(",##0").apply {
            roundingMode = RoundingMode.DOWN // 保留没小数，强制向下舍入模式
        }
    }

    /**
     * Used only for reports exempt from grouping: "1234.9" gives "1234".
     */
    protected val mIntFormat: DecimalFormat by lazy {
        DecimalFormat("##0").apply {
            roundingMode = RoundingMode.DOWN // 保留没小数，强制向下舍入模式
        }
    }

    /**
     * Both values are returned exactly as they were passed to the constructor.
     */
    override fun layout(): Int = mLayout

    override fun viewType(): Int = mViewType

    /**
     * 获得自定义显示对象
     */
    protected open fun Component.getShowBean(): CustomerShowBean {
        // Each call creates a new Gson and parses again; malformed JSON makes fromJson throw, and
        // nothing here catches it.
        val customerShow = customerShow
        return Gson().fromJson(customerShow, CustomerShowBean::class.java)
    }

    // The providers call these helpers with the chart or bean as the first argument.
    @JvmName("getShowBeanOf")
    protected fun getShowBean(entity: Component): CustomerShowBean = entity.getShowBean()

    /**
     * Each wrapper gets its own JvmName because the member extension with the same name compiles
     * to the same JVM signature, which would otherwise clash.
     */
    @JvmName("getRightTitleOf")
    protected fun getRightTitle(showBean: CustomerShowBean, list: List<Any>?): String? = showBean.getRightTitle(list)

    @JvmName("setMaxOf")
    protected fun setMax(chart: BarChart, maxV: Number) = chart.setMax(maxV.toDouble())

    @JvmName("setCombinedMaxOf")
    protected fun setMax(chart: CombinedChart, maxV: Number) = chart.setMax(maxV.toDouble())

    @JvmName("setLeaseSignedMaxOf")
    protected fun setLeaseSignedMax(chart: BarChart, maxV: Number) = chart.setLeaseSignedMax(maxV.toDouble())

    @JvmName("setMaxMinOf")
    protected fun setMaxMin(chart: BarChart, maxV: Number, minV: Number) = chart.setMaxMin(maxV.toDouble(), minV.toDouble())

    @JvmName("setSubtitleTextOf")
    protected fun setSubtitleText(helper: BaseViewHolder, textId: Int, text: String?): BaseViewHolder = helper.setSubtitleText(textId, text)

    /**
     * 获得 右侧标题
     */
    protected open fun CustomerShowBean.getRightTitle(list: List<Any>?): String? {
        // A non-blank histogram title wins over the pie title. Otherwise the title is the list
        // size plus a unit, preferring the histogram unit. If neither unit is set, only the size
        // is shown.
        return when {
            // A null histogramShow makes isNullOrBlank true, so this falls through to the pie
            // title.
            !histogramShow?.rightTitle.isNullOrBlank() -> {
                histogramShow?.rightTitle
            }

            !pieShow?.rightTitle.isNullOrBlank() -> {
                pieShow?.rightTitle
            }

            else -> {
                "${list?.size ?: 0}${
                    if (histogramShow?.rightTitleCompany.isNullOrBlank()) {
                        pieShow?.rightTitleCompany ?: ""
                    } else {
                        histogramShow?.rightTitleCompany
                    }
                }"
            }
        }
    }

    /**
     * 转千位分隔符 2,222.00
     * 例外：以下报表不需要千位符数制
     *
     */
    protected open fun String?.toFormat(isFloat: Boolean = true, resourceId: String = ""): String {
        return try {
            // The try also covers isIn, so anything that throws there is handled by the catch
            // below.
            val isIn = isIn(resourceId, mUnNeedToThousandsFormatReport)
            if (isFloat && !isIn) {
                // A null receiver makes the BigDecimal constructor throw, and the catch turns it
                // into "0.00".
                mFloatThousandsFormat.format(BigDecimal(this))
            } else if (!isFloat && !isIn) {
                // DOWN truncates before grouping, so "1234.9" gives "1,234".
                mIntThousandsFormat.format(this?.let { BigDecimal(it) } ?: 0)
            } else {
                // Exempt reports ignore isFloat, so "2500.75" gives "2500".
                mIntFormat.format(this?.let { BigDecimal(it) } ?: 0)
            }
        } catch (e: Exception) {
            // Text that does not parse, such as "--", is returned unchanged; only null becomes a
            // zero string.
            this ?: if (isFloat) "0.00" else "0"
        }
    }

    /**
     * 获得弹窗显示内容
     */
    protected open fun getPopupString(
        isDouble: Boolean = false,
        fName: String?,
        fCount: String?,
        lName: String? = null,
        lCount: String? = null,
        suffix: String? = null,
        needPrefix: Boolean = false,
        resourceId: String = ""
    ): String {
        val prefix = if (needPrefix) "$fName：" else ""
        // With needPrefix set and lName null, both lines start with fName, for example "A：…\nA：…".
        val lPrefix = if (needPrefix) "${lName ?: fName}：" else ""
        // Only fCount decides decimals for both lines, so fCount "2" with lCount "3.5" shows the
        // second value as "3".
        val isFloat = fCount?.contains(".") == true
        return if (isDouble) {
            // resourceId is passed on to toFormat, so exempt reports are shown without decimals
            // or thousands grouping. Each line starts with its own name.
            prefix + fCount.toFormat(
                isFloat && !isIn(resourceId, mUnNeedToThousandsFormatReport), resourceId
            ) + (suffix ?: "") + '\n' + lPrefix + lCount.toFormat(
                isFloat && !isIn(resourceId, mUnNeedToThousandsFormatReport), resourceId
            ) + (suffix ?: "")
        } else {
            prefix + fCount.toFormat(
                isFloat && !isIn(resourceId, mUnNeedToThousandsFormatReport), resourceId
            ) + (suffix ?: "")
        }
    }

    /**
     * Builds three lines: first value, second value, then netIncrease under the first line's
     * prefix. Each value decides its own decimals. resourceId is not passed on, so toFormat gets
     * its default and always groups thousands; here the exempt list only drops decimals.
     */
    protected open fun getThreePopupString(
        isDouble: Boolean = false,
        fName: String?,
        fCount: String?,
        lName: String? = null,
        lCount: String? = null,
        netIncrease: String? = null,
        suffix: String? = null,
        needPrefix: Boolean = false,
        resourceId: String = ""
    ): String {
        val prefix = if (needPrefix) "$fName：" else ""
        val lPrefix = if (needPrefix) "${lName ?: fName}：" else ""
        val isFloat = fCount?.contains(".") == true
        return if (isDouble) {
            prefix + fCount.toFormat(
                isFloat && !isIn(resourceId, mUnNeedToThousandsFormatReport)
            ) + (suffix ?: "") + '\n' + lPrefix + lCount.toFormat(
                lCount?.contains(".") == true && !isIn(resourceId, mUnNeedToThousandsFormatReport)
            ) + (suffix ?: "") + '\n' + prefix + netIncrease.toFormat(
                netIncrease?.contains(".") == true && !isIn(resourceId, mUnNeedToThousandsFormatReport)
            ) + (suffix ?: "")
        } else {
            prefix + fCount.toFormat(
                isFloat && !isIn(resourceId, mUnNeedToThousandsFormatReport)
            ) + (suffix ?: "")
        }
    }

    /**
     * 展开弹窗
     */
    protected open fun BarChart.openFloatPopu() {
        // The marker view is created from the provider's mContext and bound to this chart before
        // it is set as the chart's marker.
        val mv = GeneralMarkerView(mContext)
        mv.setChartView(this)
        marker = mv
    }

    /**
     * 起始位置0，除以5
     */
    protected open fun BarChart.setMax(maxV: Double) {
        val leftAxis: YAxis = axisLeft
        leftAxis.axisMinimum = 0f
        // Maxima below 10 snap to 0.1, 1, 5 or 10; for example, a maxV of 3.2 gives an axis of 0
        // to 5.
        leftAxis.axisMaximum = when {
            // 左侧最大值特殊处理.
            maxV < 0.1f -> 0.1f

            maxV < 1f -> 1f

            maxV < 5f -> 5f

            maxV < 10f -> 10f

            else -> { // 获得左侧最大值
                // From 10 up the value is truncated to an Int and rounded up; for example, 1234
                // gives 1500.
                maxV.toInt().offsetFilling().toFloat()
            }
        }
        // The examples above give steps of 1 for an axis of 5 and 300 for an axis of 1500; a maxV
        // of 0.05 gives an axis of 0.1 with steps of 0.01.
        leftAxis.granularity = if (maxV < 1) leftAxis.axisMaximum / 10 else leftAxis.axisMaximum / 5
        leftAxis.valueFormatter = if (maxV < 1) DefaultAxisValueFormatter(2) else MyAxisValueFormatter()
    }

    /***
     * 租赁备案量
     */
    protected open fun BarChart.setLeaseSignedMax(maxV: Double) {
        // Despite its name, leftAxis holds the right axis here, and the same rules as setMax apply
        // to it.
        val leftAxis: YAxis = axisRight
        leftAxis.axisMinimum = 0f
        // The chart's extra right offset is set before the axis range.
        setExtraRightOffset(20f)
        leftAxis.axisMaximum = when {
            // 右侧最大值特殊处理.
            maxV < 0.1f -> 0.1f

            maxV < 1f -> 1f

            maxV < 5f -> 5f

            maxV < 10f -> 10f

            else -> { // 获得右侧最大值
                maxV.toInt().offsetFilling().toFloat()
            }
        }
        leftAxis.granularity = if (maxV < 1) leftAxis.axisMaximum / 10 else leftAxis.axisMaximum / 5
        leftAxis.valueFormatter = if (maxV < 1) DefaultAxisValueFormatter(2) else MyAxisValueFormatter()
    }


    /**
     * 起始位置是最小值
     */
    protected open fun BarChart.setMaxMin(maxV: Double, minV: Double) {
        val leftAxis: YAxis = axisLeft
        // The axis is floored and ceiled to whole numbers, so minV -2.3 and maxV 7.2 give an axis
        // of -3 to 8 with steps of 1.
        leftAxis.axisMinimum = floor(minV).toFloat()
        leftAxis.axisMaximum = ceil(maxV).toFloat()
        leftAxis.granularity = if (maxV < 1) leftAxis.axisMaximum / 10 else 1f
        leftAxis.valueFormatter = if (maxV < 1) DefaultAxisValueFormatter(2) else MyAxisValueFormatter()
    }

    /**
     * 起始位置0，除以5
     */
    protected open fun CombinedChart.setMax(maxV: Double) {
        // Applies the same limits, steps and formatter rules as BarChart.setMax, to a
        // CombinedChart's left axis.
        val leftAxis: YAxis = axisLeft
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = when {
            // 左侧最大值特殊处理.
            maxV < 0.1f -> 0.1f

            maxV < 1f -> 1f

            maxV < 5f -> 5f

            maxV < 10f -> 10f

            else -> { // 获得左侧最大值
                maxV.toInt().offsetFilling().toFloat()
            }
        }
        leftAxis.granularity = if (maxV < 1) leftAxis.axisMaximum / 10 else leftAxis.axisMaximum / 5
        leftAxis.valueFormatter = if (maxV < 1) DefaultAxisValueFormatter(2) else MyAxisValueFormatter()
    }

    /**
     * 偏移填充
     *
     * @param virtualPosition 偏移位置
     */
    private fun Int.offsetFilling(virtualPosition: Int = 2): Int {
        // Rounds up using the second digit plus virtualPosition; position starts as 10^(length-2).
        // Values of one digit just add 1, but the setMax helpers only pass values of 10 or more.
        val resultMaxV: Int
        var position = 1
        var p = 0
        val fill: Int
        val length = this.toString().length
        if (length >= 2) {
            for (index in 0 until length - 2) position *= 10
            val zz = this.toString()
            var y: Int = zz[1].toString().toInt() + virtualPosition
            // A second digit of 8 or 9 carries: y wraps to 0 or 1, and p adds virtualPosition to
            // the leading part.
            if (y >= 10) {
                y %= 10
                p = virtualPosition
            }
            // For example, 1234 has second digit 2, so y is 4, fill is 7-4=3, and the result is
            // (12+0+3)*100=1500.
            if (y < 5) {
                fill = (if (p == 0) {
                    virtualPosition + 5
                } else {
                    5
                }) - y
            } else {
                // A y of 5 to 9 (second digit 3 to 7) rounds to the next higher leading digit: 87
                // gives (8+1)*10=90, and 1500 gives (1+1)*1000=2000.
                fill = 1
                position *= 10
            }
        } else {
            fill = 1
        }
        // In the carry case, 1890 gives y 0 and p 2, so fill is 5 and the result is
        // (18+2+5)*100=2500.
        resultMaxV = (this / position + p + fill) * position
        return resultMaxV
    }


    /**
     * 设置展示标题内容
     */
    protected fun BaseViewHolder.setSubtitleText(textId: Int = R.id.mSubtitleText, text: String?): BaseViewHolder {
        val fontStart = StringBuffer("")
        val fontNumber = StringBuffer("")
        val fontEnd = StringBuffer("")
        // Matching one character at a time, this pattern accepts only the ASCII digits 0 to 9.
        val pattern = Pattern.compile("[0-9]*")
        val str = text
        if (str != null) {
            val chars = str.toCharArray()
            var flag = false
            var index = -1
            // Text before the first digit goes to fontStart. The first run of digits goes to
            // fontNumber, and everything after it goes to fontEnd. For example, "共12个3项" gives
            // "共", "12", "个3项". A null subtitle leaves only the two spaces.
            for (i in str.indices) {
                val c = chars[i]
                if (pattern.matcher(c.toString()).matches()) {
                    // Once fontEnd has text, later digits stay in fontEnd instead of joining the
                    // number.
                    if (fontEnd.isEmpty()) fontNumber.append(c) else fontEnd.append(c)
                    if (i == 0) {
                        flag = true
                    }
                    index = i
                } else {
                    if (!flag && index == -1) {
                        fontStart.append(c)
                    }
                    if (index != -1) {
                        fontEnd.append(c)
                    }
                }
            }
        }
        // Spaces are always placed on both sides of the number span, which is enlarged 1.3 times,
        // bold, monospace and coloured.
        return setText(
            textId,
            SpannableStringUtils
                .getBuilder(fontStart)
                .append(" ")
                .append(fontNumber)
                .setProportion(1.3f)
                .setBold()
                .setFontFamily("monospace")
                .setForegroundColor(0xFF33394E.toInt())
                .append(" ")
                .append(fontEnd)
                .create()
        )
    }
}

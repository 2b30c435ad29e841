/*
 * Builds a bottom-anchored dialog with five LoopView wheels for year, month, day, hour and minute,
 * and reports the choice through OnDateTimeSelectedListener. The Builder collects limits, initial
 * selections and the listener. create() inflates the layout, fills each wheel with unit-suffixed
 * strings from d, and wires listeners that clamp the selection and resize the day wheel. Params is
 * the state shared between create() and getCurrDateValues: create() stores the wheel views in it,
 * and the Sure handler later reads them back and strips the units with tailor. A listener must be
 * set before Cancel or Sure is tapped, because both handlers dereference it with !!.
 */
package com.galmera.cloud.merchants.provider.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.ui.wheel.datapicker.LoopListener
import com.galmera.cloud.ui.wheel.datapicker.LoopView
import java.util.Calendar
import java.util.Date

/**
 * 日期选择弹框
 */
class MerchantsDatePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Set once by the Builder at the end of create(); it is the same Params object the builder
     * keeps using afterwards.
     */
    private var params: Params? = null

    private fun setParams(params: Params) {
        this.params = params
    }


    /**
     * Receives the final choice or a cancellation; the Cancel button, the back key and an outside
     * touch all end in onCancel.
     */
    interface OnDateTimeSelectedListener {
        /**
         * @param date      选择的时间
         * @param year      2017
         * @param month     01
         * @param day       01
         * @param hour      12
         * @param minute    30
         */
        fun onDateSelected(date: Date?, year: String, month: String, day: String, hour: String, minute: String)

        fun onCancel()
    }

    /**
     * Holds the listener, display options and the five wheel views. The wheel fields stay null
     * until create() fills them, so getCurrDateValues works only after create() has run.
     */
    private class Params {
        internal var callback: OnDateTimeSelectedListener? = null
        /**
         * Applied to every wheel as its text size.
         */
        internal var textSize = 18.0f
        internal var shadow = true
        internal var canCancel = true
        internal var loopYear: LoopView? = null
        internal var loopMonth: LoopView? = null
        internal var loopDay: LoopView? = null
        internal var loopHour: LoopView? = null
        internal var loopMinute: LoopView? = null
    }


    class Builder(private val context: Context) {
        /**
         * Limits are calendar values (months and days one-based) compared against the parsed wheel
         * text. Each limit takes effect only when set, and a day limit needs its year, month and
         * day all set.
         */
        private var minYear: Int? = null
        private var maxYear: Int? = null
        private var minMonth: Int? = null
        private var maxMonth: Int? = null
        private var minDay: Int? = null
        private var maxDay: Int? = null
        private var selectYear: Int? = null
        private var selectMonth: Int? = null
        private var selectDay: Int? = null
        private var canLoop: Boolean = false
        private val params = Params()
        private var isShowYearMonthDay = true
        /**
         * Suffixes keyed by the type codes that d appends and tailor removes; tailor uses
         * getValue, so a code missing from this map throws.
         */
        private val unitMap = mapOf(1 to "年", 2 to "月", 5 to "日", 10 to "时", 12 to "分")

        /**
         * 设置最小年份
         */
        fun setMinYear(year: Int): Builder {
            this.minYear = year
            return this
        }

        /**
         * 设置最大年份
         */
        fun setMaxYear(year: Int): Builder {
            this.maxYear = year
            return this
        }

        /**
         * 设置最小月份
         */
        fun setMinMonth(month: Int): Builder {
            this.minMonth = month
            return this
        }

        /**
         * 设置最大月份
         */
        fun setMaxMonth(month: Int): Builder {
            this.maxMonth = month
            return this
        }

        /**
         * 设置最小日
         */
        fun setMinDay(day: Int): Builder {
            this.minDay = day
            return this
        }

        /**
         * 设置最大日
         */
        fun setMaxDay(day: Int): Builder {
            this.maxDay = day
            return this
        }

        /**
         * 设置选择年份
         */
        fun setSelectYear(year: Int): Builder {
            this.selectYear = year
            return this
        }

        /**
         * 设置选择月份
         */
        fun setSelectMonth(month: Int): Builder {
            this.selectMonth = month
            return this
        }

        /**
         * 设置选择日
         */
        fun setSelectDay(day: Int): Builder {
            this.selectDay = day
            return this
        }

        fun setOnDateTimeSelectedListener(callback: OnDateTimeSelectedListener): Builder {
            params.callback = callback
            return this
        }

        /**
         * These are wheel indexes, but the hour and minute lists start at 00, so an index equals
         * the value itself: 30 selects "30分".
         */
        private var selectHourPosition = 0
        private var selectMinutePosition = 0

        /**
         * 选中小时
         */
        fun setSelectHourPosition(hourPosition: Int): Builder {
            selectHourPosition = hourPosition
            return this
        }

        /**
         * 选中分
         */
        fun setSelectMinutePosition(minutePosition: Int): Builder {
            selectMinutePosition = minutePosition
            return this
        }


        fun canLoop(isCanLoop: Boolean): Builder {
            this.canLoop = isCanLoop
            return this
        }

        /**
         * 展示年月日时分
         */
        fun showYearMonthnDayHourMin(show: Boolean = true): Builder {
            this.isShowYearMonthDay = show
            return this
        }


        /**
         * Each call reuses this builder's single Params, so a second create() overwrites the wheel
         * references that the first dialog's Sure handler reads.
         */
        fun create(): MerchantsDatePickerDialog {
            val slideDateTimePickerDialog = MerchantsDatePickerDialog(
                    context,
                    if (params.shadow) R.style.Theme_Light_NoTitle_Dialog else R.style.Theme_Light_NoTitle_NoShadow_Dialog)

            val layout = LayoutInflater.from(context).inflate(
                    R.layout.layout_date_time_picker_view, null)
            //点击取消
            layout.findViewById<View>(R.id.tvCancel).setOnClickListener {
                // dismiss() does not fire the OnCancelListener set below, so onCancel is reported
                // once, here; back-key and outside-touch cancellation report it through that
                // listener instead.
                slideDateTimePickerDialog.dismiss()
                params.callback!!.onCancel()
            }
            // Used for the default selections below; the year/month listener replaces it with a
            // fresh instance on every change.
            var calendar = Calendar.getInstance()
            // As the callers pass them, selectDay is a zero-based index and selectYear is one
            // below the year shown.
            //日
            val dayStr = d(5, 1, Calendar.getInstance().apply { set(selectYear?.plus(1) ?: get(Calendar.YEAR), selectMonth ?: get(Calendar.MONTH), 1) }.getActualMaximum(Calendar.DAY_OF_MONTH))
            // dayStr has one entry per day of the chosen month, so a leap-year February yields
            // "01日" to "29日". Calendar months are zero-based, so selectMonth is passed to Calendar
            // unchanged.
            val loopDay = layout.findViewById<View>(R.id.loop_day) as LoopView
            loopDay.apply {
                arrayList = dayStr
                setTextSize(params.textSize)
            }
            // The let block yields Unit, which is non-null, so the elvis lambda runs only when
            // selectDay is null; the trailing () invokes that lambda.
            selectDay?.let {
                loopDay.currentItem = it
            } ?: {
                // The default day index is today's day of the month minus one, because the list
                // starts at "01日".
                loopDay.currentItem = calendar.get(Calendar.DATE) - 1
            }()
            loopDay.cyclic = canLoop

            //年
            val yearStr = d(1, MIN_YEAR, MAX_YEAR - MIN_YEAR + 1)
            // yearStr runs from "1900年" to "2100年" (201 entries), so the index is year - MIN_YEAR.
            val loopYear = layout.findViewById<View>(R.id.loop_year) as LoopView
            loopYear.apply {
                arrayList = yearStr
                setTextSize(params.textSize)
            }
            selectYear?.let {
                // For example, selectYear 1999 gives index 100, which shows "2000年".
                loopYear.currentItem = it - MIN_YEAR + 1
            } ?: {
                loopYear.currentItem = calendar.get(Calendar.YEAR) - MIN_YEAR
            }()
            loopYear.cyclic = canLoop

            //月
            val monStr = d(2, 1, 12)
            // monStr holds "01月" to "12月". selectMonth and the default Calendar.MONTH are both
            // zero-based, so they serve directly as indexes.
            val loopMonth = layout.findViewById<View>(R.id.loop_month) as LoopView
            loopMonth.apply {
                arrayList = monStr
                setTextSize(params.textSize)
            }
            selectMonth?.let {
                loopMonth.currentItem = it
            } ?: {
                loopMonth.currentItem = calendar.get(Calendar.MONTH)
            }()
            loopMonth.cyclic = canLoop
            //分
            val loopMinute = layout.findViewById<View>(R.id.loop_minute) as LoopView
            // Minutes run "00分" to "59分". The Sure handler reads this wheel and the hour wheel
            // whatever isShowYearMonthDay is, so their initial positions still reach the result.
            loopMinute.visibilityOrGone(isShowYearMonthDay)
            loopMinute.apply {
                        arrayList = d(12, 0, 60)
                        setTextSize(params.textSize)
                        currentItem = selectMinutePosition
                    }
            loopMinute.cyclic = canLoop
            //小时
            val loopHour = layout.findViewById<View>(R.id.loop_hour) as LoopView
            loopHour.visibilityOrGone(isShowYearMonthDay)
            loopHour.apply {
                        // Hours run "00时" to "23时", in 24-hour form.
                        arrayList = d(10, 0, 24)
                        setTextSize(params.textSize)
                        currentItem = selectHourPosition
                    }
            loopHour.cyclic = canLoop

            // Shared by the year and month wheels. currYear and currMonth are read once before any
            // clamping, so the min and max checks both see the values present when the change
            // happened; the day list is then rebuilt from the wheels as they stand after clamping.
            val listener = object : LoopListener {
                override fun onItemSelect(i: Int) {
                    calendar = Calendar.getInstance()
                    val currYear = tailor(loopYear.currentItemValue, 1)
                    val currMonth = tailor(loopMonth.currentItemValue, 2)
                    if (minYear != null) {
                        if (Integer.parseInt(currYear) == minYear) {
                            //和最小年份一致
                            if (minMonth != null) {
                                if (Integer.parseInt(currMonth) < minMonth!!) {
                                    // The month index is the month minus one, so minMonth 3 moves
                                    // the wheel to "03月".
                                    loopMonth.currentItem = minMonth!! - 1
                                }
                            }
                        } else if (Integer.parseInt(currYear) < minYear!!) {
                            // Moves a year below the range up to minYear; minYear 2000 gives index
                            // 100.
                            loopYear.currentItem = minYear!! - MIN_YEAR
                        }
                    }

                    if (maxYear != null) {
                        if (Integer.parseInt(currYear) == maxYear) {
                            //和最大年份一致
                            if (maxMonth != null) {
                                if (Integer.parseInt(currMonth) > maxMonth!!) {
                                    loopMonth.currentItem = maxMonth!! - 1
                                }
                            }
                        } else if (Integer.parseInt(currYear) > maxYear!!) {
                            // Moves a year above the range down to maxYear, using the same year -
                            // MIN_YEAR index.
                            loopYear.currentItem = maxYear!! - MIN_YEAR
                        }
                    }

                    //重新设置日
                    calendar.set(Integer.parseInt(tailor(loopYear.currentItemValue, 1)), Integer.parseInt(tailor(loopMonth.currentItemValue, 2)) - 1, 1)
                    // Rolling DATE back from day 1 wraps to the last day of the same month without
                    // changing the month, so DAY_OF_MONTH then gives the month's length.
                    calendar.roll(Calendar.DATE, false)// 从1号回滚到当月最后一天
                    val maxDays = calendar.get(Calendar.DAY_OF_MONTH)
                    val currentItem = loopDay.currentItem
                    loopDay.arrayList = d(5, 1, maxDays)
                    // Keeps the day index but clamps it to the new length: index 30 ("31日") with
                    // "04月" becomes 29, showing "30日".
                    loopDay.currentItem = (if (currentItem >= maxDays) maxDays - 1 else currentItem)
                }
            }

            // Acts only when all three min or all three max limits are set, and moves the day only
            // in the exact boundary year and month.
            val loopListenerDay = object : LoopListener {
                override fun onItemSelect(i: Int) {
                    val cureYear = tailor(loopYear.currentItemValue, 1)
                    val cureMonth = tailor(loopMonth.currentItemValue, 2)
                    val cureDay = tailor(loopDay.currentItemValue, 5)
                    if (minYear != null && minMonth != null && minDay != null) {
                        if (Integer.parseInt(cureYear) == minYear && Integer.parseInt(cureMonth) == minMonth && Integer.parseInt(cureDay) < minDay!!) {
                            loopDay.currentItem = minDay!! - 1
                        }
                    }

                    if (maxYear != null && maxMonth != null && maxDay != null) {
                        if (Integer.parseInt(cureYear) == maxYear && Integer.parseInt(cureMonth) == maxMonth && Integer.parseInt(cureDay) > maxDay!!) {
                            loopDay.currentItem = maxDay!! - 1
                        }
                    }
                }
            }

            loopYear.setListener(listener)
            loopMonth.setListener(listener)
            // Year and month changes go to listener, which rebuilds the day wheel; day changes get
            // only the boundary check.
            loopDay.setListener(loopListenerDay)

            layout.findViewById<View>(R.id.tvSure).setOnClickListener {
                //将时间传给回调方法，返回给回调参数
                val cal = Calendar.getInstance()
                // Each getCurrDateValues call rebuilds the array from the wheels in the order
                // year, month, day, hour, minute.
                val yearStr = getCurrDateValues()[0]
                val mouthStr = getCurrDateValues()[1]
                val dayStr = getCurrDateValues()[2]
                val hourStr = getCurrDateValues()[3]
                val minuteStr = getCurrDateValues()[4]
                // Seconds and milliseconds keep their values from Calendar.getInstance(), because
                // this set overload covers only year through minute.
                cal.set(Integer.parseInt(yearStr), Integer.parseInt(mouthStr) - 1, //Calendar里边月份是从0开始的
                        Integer.parseInt(dayStr), Integer.parseInt(hourStr), Integer.parseInt(minuteStr))

                // The listener gets both the Date and the unit-stripped strings, such as "03",
                // "05", "09", "30" for month, day, hour and minute.
                params.callback!!.onDateSelected(cal.time, yearStr, mouthStr, dayStr, hourStr, minuteStr)
                slideDateTimePickerDialog.dismiss()
            }

            val dialogWindow = slideDateTimePickerDialog.window
            // Removing the decor padding, together with the MATCH_PARENT width, lets the picker
            // span the full screen width at the bottom.
            dialogWindow!!.decorView.setPadding(0, 0, 0, 0)  //消除边距
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = lp
            dialogWindow.setGravity(Gravity.BOTTOM) //底部
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_Rising)
            slideDateTimePickerDialog.setContentView(layout)

            // Both outside-touch and back-key cancellation follow params.canCancel.
            slideDateTimePickerDialog.setCanceledOnTouchOutside(params.canCancel)
            slideDateTimePickerDialog.setCancelable(params.canCancel)
            // Fires on back-key and outside-touch cancellation; the ?. means that without a
            // listener nothing is reported on this path.
            slideDateTimePickerDialog.setOnCancelListener { params.callback?.onCancel() }

            // getCurrDateValues reads these references when Sure is tapped.
            params.loopYear = loopYear
            params.loopMonth = loopMonth
            params.loopDay = loopDay
            params.loopHour = loopHour
            params.loopMinute = loopMinute
            slideDateTimePickerDialog.setParams(params)

            return slideDateTimePickerDialog
        }

        /**
         * Returns count strings for the values from startNum up to, but not including, startNum +
         * count. Values below 10 are zero-padded and the unit for type is appended: d(2, 1, 12)
         * gives "01月" to "12月", and d(12, 0, 60) gives "00分" to "59分".
         */
        private fun d(type: Int, startNum: Int, count: Int): List<String> {
            val unit = unitMap[type]
            val strArray = Array(count) { "" }
            for (i in startNum until count + startNum) {
                strArray[i - startNum] = (if (i < 10) "0$i" else i).toString() + unit
            }
            return strArray.asList()

        }

        /**
         * Strips the unit so the text can be parsed: "05日" with type 5 becomes "05", which
         * Integer.parseInt reads as 5.
         */
        private fun tailor(value: String, type: Int): String {
            return value.replace(unitMap.getValue(type), "")
        }

        /**
         * Requires create() to have stored the wheels in params; otherwise the !! reads throw.
         */
        private fun getCurrDateValues(): Array<String> {
                val yearStr = tailor(params.loopYear!!.currentItemValue, 1)
                val mouthStr = tailor(params.loopMonth!!.currentItemValue, 2)
                val dayStr = tailor(params.loopDay!!.currentItemValue, 5)
                val hourStr = tailor(params.loopHour!!.currentItemValue, 10)
                val minuteStr = tailor(params.loopMinute!!.currentItemValue, 12)
                return arrayOf(yearStr, mouthStr, dayStr, hourStr, minuteStr)
            }
    }

    /**
     * MIN_YEAR and MAX_YEAR bound the year wheel and anchor every year index, which is year -
     * MIN_YEAR.
     */
    companion object {
        private var MIN_YEAR = 1900
        private var MAX_YEAR = 2100
    }
}

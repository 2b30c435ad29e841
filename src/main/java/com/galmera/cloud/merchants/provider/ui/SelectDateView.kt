/*
 * Wraps a CalendarView as a date picker with a year-month header, month arrows and one-year jump
 * buttons. Clicks on dates that CalendarUtil does not allow are intercepted, and a clicked date
 * reaches selectDateCallback as a zero-padded string joined by "-". Callers first pass the current
 * start and end strings to setSelectedRange. They then call setStartRange, which caps picking at
 * the chosen end, or setEndRange, which floors it at the chosen start. clearSelectDate drops the
 * selection and resets the range and stored bounds.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.calendar.Calendar
import com.galmera.cloud.calendar.CalendarUtil
import com.galmera.cloud.calendar.CalendarView
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class SelectDateView : LinearLayout, CalendarView.OnCalendarInterceptListener {

    /**
     * These fixed bounds define the widest range ever given to the calendar.
     */
    private val MIN_YEAR = 1973
    private val MIN_MONTH = 1
    private val MIN_DAY = 1
    private val MAX_YEAR = 2030
    private val MAX_MONTH = 12
    private val MAX_DAY = 31
    private val SPLICING = "-"

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private lateinit var calendarView: CalendarView
    /**
     * A start year equal to MIN_YEAR is treated as "no start chosen" by scrollStartDate.
     */
    private var START_YEAR = MIN_YEAR
    private var START_MONTH = MIN_MONTH
    private var START_DAY = MIN_DAY

    /**
     * An END_YEAR of 0 means no end date has been chosen.
     */
    private var END_YEAR = 0
    private var END_MONTH = 0
    private var END_DAY = 0

    /**
     * Receives only user-clicked dates, never programmatic selections.
     */
    var selectDateCallback: OnSelectDateCallback? = null

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

    }

    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        // Returns true, which blocks the date, when CalendarUtil reports the date as not
        // clickable.
        return !CalendarUtil.isClickableDate(calendar.timeInMillis)
    }

    fun clearSelectDate() {
        calendarView.let {
            it.clearSingleSelect()
            it.clearMultiSelect()
            // Also resets CalendarUtil.rangeDate, which lives outside this view.
            setInitDate()
        }

        START_YEAR = MIN_YEAR
        START_MONTH = MIN_MONTH
        START_DAY = MIN_DAY

        END_YEAR = 0
        END_MONTH = 0
        END_DAY = 0
    }

    fun setSelectedRange(startDate: String?, endDate: String?) {
        startDate?.let {
            if (it.isNotEmpty()) {
                // Expects exactly three numeric parts separated by "-". Fewer parts, or parts that
                // are not numbers, throw. Empty or null input keeps the previous values.
                val split = it.split(SPLICING)
                START_YEAR = split[0].toInt()
                START_MONTH = split[1].toInt()
                START_DAY = split[2].toInt()
            }
        }

        endDate?.let {
            if (it.isNotEmpty()) {
                val split = it.split(SPLICING)
                END_YEAR = split[0].toInt()
                END_MONTH = split[1].toInt()
                END_DAY = split[2].toInt()
            }
        }
    }

    fun setStartRange() {
        calendarView.let {
            if (END_YEAR > 0) {
                // When picking the start date, it cannot go past an already chosen end date.
                it.setRange(MIN_YEAR, MIN_MONTH, MIN_DAY, END_YEAR, END_MONTH, END_DAY)
            } else {
                it.setRange(MIN_YEAR, MIN_MONTH, MIN_DAY, MAX_YEAR, MAX_MONTH, MAX_DAY)
            }
            scrollStartDate()
        }
    }

    private fun scrollStartDate() {
        // Only a start year above MIN_YEAR counts as set; otherwise the calendar scrolls to today.
        if (START_YEAR > MIN_YEAR && START_MONTH >= MIN_MONTH && START_DAY >= MIN_DAY) {
            calendarView.scrollToCalendar(START_YEAR, START_MONTH, START_DAY)
        } else {
            calendarView.scrollToCurrent()
        }
    }

    fun setEndRange() {
        calendarView.let {
            // When picking the end date, the range begins at the stored start, or at the minimum
            // if none is set.
            it.setRange(START_YEAR, START_MONTH, START_DAY, MAX_YEAR, MAX_MONTH, MAX_DAY)
            if (END_YEAR > 0) {
                it.scrollToCalendar(END_YEAR, END_MONTH, END_DAY)
            } else {
                scrollStartDate()
            }
        }
    }

    private fun initView() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_select_date_view, this)
        calendarView = inflate.findViewById(R.id.calendarView)
        val mSelectDateTV = inflate.findViewById<TextView>(R.id.mSelectDateTV)
        mSelectDateTV.text = "${calendarView.curYear}年${calendarView.curMonth}月"
        val mLeftIV = inflate.findViewById<View>(R.id.mLeftIV)
        mLeftIV.setOnClickListener { calendarView.scrollToPre() }
        val mRightIV = inflate.findViewById<View>(R.id.mRightIV)
        mRightIV.setOnClickListener { calendarView.scrollToNext() }

        // 向前翻一年
        val mStepYear = inflate.findViewById<View>(R.id.mStepYear)
        mStepYear.setOnDelayClickListener {
            // Twelve single-month steps make one year, since this code does not call a year jump
            // on the calendar.
            for (i in 0 until 12) {
                calendarView.scrollToPre()
            }
        }

        // 向后翻一年
        val mNextYear = inflate.findViewById<View>(R.id.mNextYear)
        mNextYear.setOnDelayClickListener {
            for (i in 0 until 12) {
                calendarView.scrollToNext()
            }
        }

        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                mSelectDateTV.text = "${year}年${month}月"
            }
        })
        setInitDate()
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                calendar.let { c ->
                    if (isClick) {
                        val month = c.month
                        val day = c.day
                        // Months and days under 10 get a leading zero, so month 3 and day 5 become
                        // "03" and "05".
                        selectDateCallback?.onCalendarSelect("${c.year}$SPLICING${if (month < 10) "0$month" else month}$SPLICING${if (day < 10) "0$day" else day}")
                    }
                }
            }
        })
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
    }

    private fun setInitDate() {
        // Clears the shared range before restoring the full range from MIN to MAX.
        CalendarUtil.rangeDate = null
        calendarView.let {
            it.setRange(MIN_YEAR, MIN_MONTH, MIN_DAY, MAX_YEAR, MAX_MONTH, MAX_DAY)
            it.scrollToCurrent()
        }
    }

    /**
     * Implemented by callers that want each clicked date as a "-" separated string.
     */
    interface OnSelectDateCallback {
        fun onCalendarSelect(date: String)
    }
}

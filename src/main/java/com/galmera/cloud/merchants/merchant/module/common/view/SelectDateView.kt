/*
 * A two-field date-range picker built on a calendar. Tapping the start or end field sets
 * selectType and narrows the calendar's selectable range, so a start can't be picked after the
 * chosen end or an end before the chosen start. A user click on a day stores its year, month and
 * day in the start or end fields and writes a zero-padded date into the matching text. If the
 * other field is still empty, the click switches to it, then reports both dates through
 * OnSelectDateCallback. resetDate clears the selection, and restorePreValue puts back whatever the
 * last setPreValue call captured.
 */
package com.galmera.cloud.merchants.merchant.module.common.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galmera.cloud.calendar.Calendar
import com.galmera.cloud.calendar.CalendarUtil
import com.galmera.cloud.calendar.CalendarView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.TextFontView

class SelectDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), CalendarView.OnCalendarInterceptListener {

    /**
     * Intercepted clicks do nothing here; whether a day is blocked is decided only in
     * onCalendarIntercept.
     */
    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

    }

    /**
     * Returns true, which blocks the day, when CalendarUtil says its millisecond timestamp is not
     * clickable.
     */
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        return !CalendarUtil.isClickableDate(calendar.timeInMillis)
    }

    /**
     * TYPE_START_DATE or TYPE_END_DATE picks which field the next day click fills. 0 means
     * neither, which resetDate sets when the calendar is hidden by default; a day click then
     * updates no field but still fires the callback.
     */
    private var selectType = 0

    /**
     * Snapshot of selectType taken by setPreValue and written back by restorePreValue.
     */
    private var preSelectType = 0

    /**
     * Set by resetDate. The next tap on either field then re-shows the calendar, scrolls to today
     * and clears the selection even if the calendar is already visible. The tap handlers and
     * restorePreValue clear it again.
     */
    private var isReset = false

    private var selectDateCallback: OnSelectDateCallback? = null

    /**
     * Month shown in the header. The month-change listener keeps it current, and restorePreValue
     * writes it back into the header text.
     */
    private var showYear = 0

    private var showMonth = 0

    private var showDay = 0

    /**
     * The start fields begin at 2012-1-1. They are the lower bound of the range while the end
     * field is active.
     */
    private var startYear: Int = 2012

    private var startMonth: Int = 1

    private var startDay: Int = 1

    /**
     * The end fields begin at 2060-12-31. They are the upper bound of the range while the start
     * field is active, and resetDate moves them to today.
     */
    private var endYear: Int = 2060

    private var endMonth: Int = 12

    private var endDay: Int = 31

    /**
     * Values saved by setPreValue; the end snapshot stays 0 until that first call.
     */
    private var preStartYear = startYear

    private var preStartMonth = startMonth

    private var preStartDay = startDay

    private var preEndYear = 0

    private var preEndMonth = 0

    private var preEndDay = 0

    /**
     * Field texts saved by setPreValue. An empty text on restore means that field had no date.
     */
    private var preStartText = ""
    private var preEndText = ""

    interface OnSelectDateCallback {
        fun onCalendarSelect(startDate: String, endDate: String)
    }

    /**
     * Outer limits of the calendar range. They also build the fallback strings sent to the
     * callback for an empty field; unlike picked dates these are not zero-padded, giving 2012-1-1
     * and 2060-12-31.
     */
    private var MIN_YEAR = 2012
    private var MIN_MONTH = 1
    private var MIN_DAY = 1
    private var MAX_YEAR = 2060
    private var MAX_MONTH = 12
    private var MAX_DAY = 31

    /**
     * Whether the calendar and its header are visible at start and after resetDate. It comes from
     * the defaultShowDate XML attribute, true when absent.
     */
    private var mDefaultShowDate = true
    private var mOnDateViewShowListener: OnDateViewShowListener? = null
    fun getMDefaultShowDate(): Boolean {
        return mDefaultShowDate
    }

    /**
     * Only stores the flag; unlike setDefaultShowDate it changes neither visibility nor
     * selectType.
     */
    fun setMDefaultShowDate(mDefaultShowDate: Boolean) {
        this.mDefaultShowDate = mDefaultShowDate
    }

    fun getMOnDateViewShowListener() = mOnDateViewShowListener
    fun setMOnDateViewShowListener(mListener: OnDateViewShowListener?) {
        mOnDateViewShowListener = mListener
    }

    interface OnDateViewShowListener {
        fun onDateViewShowListener()
    }

    /**
     * The attribute is read before initView because initView uses mDefaultShowDate to set the
     * initial visibility.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectDateView)
        mDefaultShowDate = typedArray.getBoolean(R.styleable.SelectDateView_defaultShowDate, true)
        typedArray.recycle()
        initView()
    }

    fun setSelectDateCallback(callback: OnSelectDateCallback?) {
        this.selectDateCallback = callback
    }

    /**
     * Inflates with this view as the root, so findViewById on this view finds the same children as
     * on mContentView.
     */
    private fun initView() {
        val mContentView = LayoutInflater.from(context).inflate(R.layout.layout_filter_select_date_view, this)
        val calendarView: CalendarView = mContentView.findViewById(R.id.calendarView)
        showYear = calendarView.curYear
        showMonth = calendarView.curMonth

        val mSelectDateTV =  mContentView.findViewById<TextFontView>(R.id.mSelectDateTV)
        mSelectDateTV.text = "${showYear}年 ${showMonth}月"
        CalendarUtil.rangeDate = null
        mContentView.findViewById<ImageView>(R.id.mImageMonthAdd).setOnDelayClickListener {
            calendarView.scrollToNext()
        }
        mContentView.findViewById<ImageView>(R.id.mImageMonthSub).setOnDelayClickListener {
            calendarView.scrollToPre()
        }
        // The year arrows move by twelve single-month scrolls, since 0..11 runs twelve times.
        mContentView.findViewById<ImageView>(R.id.mImageYearAdd).setOnDelayClickListener {
            for (i in 0..11) {
                calendarView.scrollToNext()
            }
        }
        mContentView.findViewById<ImageView>(R.id.mImageYearSub).setOnDelayClickListener {
            for (i in 0..11) {
                calendarView.scrollToPre()
            }
        }

        // Limits the range to MIN up to the current end. For example, with an end of 2023-05-10
        // only 2012-1-1 to 2023-05-10 can be picked; before any end is chosen, the end is
        // 2060-12-31, or today after resetDate.
        mContentView.findViewById<TextView>(R.id.mTextStartDate).setOnDelayClickListener {
            calendarView.setRange(MIN_YEAR.toInt(), MIN_MONTH, MIN_DAY, endYear.toInt(), endMonth, endDay)
            selectType = TYPE_START_DATE
            mContentView.findViewById<TextView>(R.id.mTextStartDate).isSelected = true
            mContentView.findViewById<TextView>(R.id.mTextEndDate).isSelected = false
            mOnDateViewShowListener?.onDateViewShowListener()
            // After a reset, or while hidden, the calendar is shown fresh on today with no day
            // selected.
            if (isReset || calendarView.visibility == View.GONE) {
                mContentView.findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(true)
                mContentView.findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(true)
                calendarView.scrollToCurrent()
                calendarView.clearSingleSelect()
                isReset = false
            }
            // Jumps to the stored start date only when the field has text; an empty field leaves
            // the calendar on the current month.
            val startDate = findViewById<TextView>(R.id.mTextStartDate).text
            if (startDate.isNotEmpty()) {
                calendarView.scrollToCalendar(startYear, startMonth, startDay)
            }
        }
        // The end field mirrors the start field: its range runs from the chosen start to MAX, for
        // example 2024-03-07 to 2060-12-31.
        mContentView.findViewById<TextView>(R.id.mTextEndDate).setOnDelayClickListener {
            calendarView.setRange(startYear.toInt(), startMonth, startDay, MAX_YEAR.toInt(), MAX_MONTH, MAX_DAY)
            selectType = TYPE_END_DATE
            mContentView.findViewById<TextView>(R.id.mTextStartDate).isSelected = false
            mContentView.findViewById<TextView>(R.id.mTextEndDate).isSelected = true
            mOnDateViewShowListener?.onDateViewShowListener()
            if (isReset || calendarView.visibility == View.GONE) {
                mContentView.findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(true)
                mContentView.findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(true)
                calendarView.scrollToCurrent()
                calendarView.clearSingleSelect()
                isReset = false
            }
            val endDate = findViewById<TextView>(R.id.mTextEndDate).text
            if (endDate.isNotEmpty()) {
                calendarView.scrollToCalendar(endYear, endMonth, endDay)
            }
        }

        // Keeps the header text and showYear/showMonth in step with every month scroll, including
        // those from the arrow buttons.
        calendarView.setOnMonthChangeListener { year, month ->
            findViewById<TextView>(R.id.mSelectDateTV).text = "${year}年 ${month}月"
            showYear = year
            showMonth = month

        }

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            // Only user clicks act; selections made in code with isClick false are ignored.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (isClick) {
                    val month = calendar.month
                    val day = calendar.day
                    showDay = day
                    // Pads month and day to two digits; for example 2024, 3, 7 gives "2024-03-07".
                    val date = "${calendar.year}-${if(month<10) "0$month" else month.toString()}-${if(day<10) "0$day" else day.toString()}"
                    if (selectType == TYPE_START_DATE) {
                        startYear = calendar.year
                        startMonth = calendar.month
                        startDay = calendar.day
                        findViewById<TextView>(R.id.mTextStartDate).text = date
                        val endDate = findViewById<TextView>(R.id.mTextEndDate).text.toString()
                        // Picking a start while the end is empty moves the focus to the end field
                        // and limits the range to start..MAX. If an end already exists, the start
                        // field stays active.
                        if (endDate.isEmpty()) {
                            findViewById<TextView>(R.id.mTextStartDate).isSelected = false
                            findViewById<TextView>(R.id.mTextEndDate).isSelected = true
                            selectType = TYPE_END_DATE
                            calendarView.setRange(startYear.toInt(), startMonth, startDay, MAX_YEAR.toInt(), MAX_MONTH, MAX_DAY)
                        }
                    } else if (selectType == TYPE_END_DATE) {
                        endYear = calendar.year
                        endMonth = calendar.month
                        endDay = calendar.day
                        findViewById<TextView>(R.id.mTextEndDate).text = date
                        val startDate = findViewById<TextView>(R.id.mTextStartDate).text.toString()
                        // The same hand-off in reverse: an end picked first makes the start field
                        // active, with the range limited to MIN..end.
                        if (startDate.isEmpty()) {
                            findViewById<TextView>(R.id.mTextStartDate).isSelected = true
                            findViewById<TextView>(R.id.mTextEndDate).isSelected = false
                            selectType = TYPE_START_DATE
                            calendarView.setRange(MIN_YEAR.toInt(), MIN_MONTH, MIN_DAY, endYear.toInt(), endMonth, endDay)
                        }
                    }
                    // The callback runs on every click with both dates. An empty field is replaced
                    // by its default bound, so a start of 2024-03-07 alone sends ("2024-03-07",
                    // "2060-12-31").
                    val startDate: String = if (TextUtils.isEmpty(mContentView.findViewById<TextView>(R.id.mTextStartDate).text.toString())) {
                        "$MIN_YEAR-$MIN_MONTH-$MIN_DAY"
                    } else {
                        findViewById<TextView>(R.id.mTextStartDate).text.toString()
                    }
                    val endDate: String = if (TextUtils.isEmpty(mContentView.findViewById<TextView>(R.id.mTextEndDate).text.toString())) {
                        "$MAX_YEAR-$MAX_MONTH-$MAX_DAY"
                    } else {
                        findViewById<TextView>(R.id.mTextEndDate).text.toString()
                    }

                    selectDateCallback?.onCalendarSelect(startDate, endDate)

                }
            }
        })

        // Transparent background; the view is made focusable.
        setBackground(ColorDrawable(0))
        isFocusable = true

        // Initial visibility of the calendar and header follows mDefaultShowDate.
        mContentView.findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(mDefaultShowDate)
        mContentView.findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(mDefaultShowDate)
    }

    /**
     * Clears both fields and moves the end bound to today, so the start range after a reset runs
     * from 2012-1-1 to today rather than to 2060.
     */
    fun resetDate() {
        isReset = true
        val mTextView = findViewById<TextFontView>(R.id.mSelectDateTV)
        mTextView.text = "${findViewById<CalendarView>(R.id.calendarView).curYear}年 ${findViewById<CalendarView>(R.id.calendarView).curMonth}月"
        // 重置日历节点
        startYear = 2012
        startMonth = 1
        startDay = 1

        endYear = findViewById<CalendarView>(R.id.calendarView).curYear.toInt()
        endMonth = findViewById<CalendarView>(R.id.calendarView).curMonth
        endDay = findViewById<CalendarView>(R.id.calendarView).curDay

        showYear = findViewById<CalendarView>(R.id.calendarView).curYear
        showMonth = findViewById<CalendarView>(R.id.calendarView).curMonth

        findViewById<TextView>(R.id.mTextStartDate).text = ""
        findViewById<TextView>(R.id.mTextEndDate).text = ""
        // When the calendar is shown by default, the view is left ready for a start pick;
        // otherwise no field is active.
        if(mDefaultShowDate) {
            selectType = TYPE_START_DATE
            findViewById<CalendarView>(R.id.calendarView).setRange(MIN_YEAR.toInt(), MIN_MONTH, MIN_DAY, endYear.toInt(), endMonth, endDay)
            findViewById<TextView>(R.id.mTextStartDate).isSelected = true
            findViewById<TextView>(R.id.mTextEndDate).isSelected = false
        } else {
            selectType = 0
            findViewById<TextView>(R.id.mTextStartDate).isSelected = false
            findViewById<TextView>(R.id.mTextEndDate).isSelected = false
        }


        // Scrolls back to today and drops any selected day, so the previous pick is not left
        // highlighted.
        findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()

        findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(mDefaultShowDate)
        findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(mDefaultShowDate)

        findViewById<CalendarView>(R.id.calendarView).clearSingleSelect()
    }

    /**
     * Captures the current dates, texts and active field. showYear/showMonth are not captured, so
     * a restore uses whatever month was last shown.
     */
    fun setPreValue() {
        preStartYear = startYear
        preStartMonth = startMonth
        preStartDay = startDay

        preEndYear = endYear
        preEndMonth = endMonth
        preEndDay = endDay
        preStartText = findViewById<TextView>(R.id.mTextStartDate).text.toString()
        preEndText = findViewById<TextView>(R.id.mTextEndDate).text.toString()
        preSelectType = selectType
    }

    /**
     * Brings back the captured state and rebuilds the highlight and range to match the restored
     * active field.
     */
    fun restorePreValue() {
        startYear = preStartYear
        startMonth = preStartMonth
        startDay = preStartDay

        endYear = preEndYear
        endMonth = preEndMonth
        endDay = preEndDay
        selectType = preSelectType

        when(selectType) {
           TYPE_START_DATE -> {
               // 重置日历节点
               findViewById<TextView>(R.id.mTextEndDate).isSelected = false
               findViewById<TextView>(R.id.mTextStartDate).isSelected = true
               findViewById<CalendarView>(R.id.calendarView).setRange(MIN_YEAR.toInt(), MIN_MONTH, MIN_DAY, endYear.toInt(), endMonth, endDay)
               // With no saved start text, shows today with nothing selected instead of jumping to
               // the stored default start.
               if (preStartText.isEmpty()){
                   findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
                   findViewById<CalendarView>(R.id.calendarView).clearSingleSelect()
               } else {
                   findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(startYear, startMonth, startDay)
               }
            }

            TYPE_END_DATE -> {
                // 重置日历节点
                findViewById<TextView>(R.id.mTextStartDate).isSelected = false
                findViewById<TextView>(R.id.mTextEndDate).isSelected = true
                findViewById<CalendarView>(R.id.calendarView).setRange(startYear.toInt(), startMonth, startDay, MAX_YEAR.toInt(), MAX_MONTH, MAX_DAY)
                findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(endYear, endMonth, endDay)
            }
            else -> {
                findViewById<TextView>(R.id.mTextEndDate).isSelected = false
                findViewById<TextView>(R.id.mTextStartDate).isSelected = false
                findViewById<CalendarView>(R.id.calendarView).setRange(MIN_YEAR.toInt(), MIN_MONTH, MIN_DAY, MAX_YEAR.toInt(), MAX_MONTH, MAX_DAY)
                findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
            }

        }

        findViewById<TextFontView>(R.id.mSelectDateTV).text = "${showYear}年 ${showMonth}月"
        findViewById<TextView>(R.id.mTextStartDate).text = preStartText
        findViewById<TextView>(R.id.mTextEndDate).text = preEndText
        // 仅有选中日期才执行
        if (preStartText.isNotEmpty()|| preEndText.isNotEmpty()) {
            findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(true)
            findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(true)
            isReset = false
        }
    }

    /**
     * True when either field holds a date.
     */
    fun selectDate(): Boolean {
        return findViewById<TextView>(R.id.mTextStartDate).text.isNotEmpty() || findViewById<TextView>(R.id.mTextEndDate).text.isNotEmpty()
    }

    /**
     * Same strings the callback uses as fallbacks for empty fields.
     */
    fun getDefaultStartDate() = "$MIN_YEAR-$MIN_MONTH-$MIN_DAY"

    fun getDefaultEndDate() = "$MAX_YEAR-$MAX_MONTH-$MAX_DAY"

    companion object {
        /**
         * Values stored in selectType; any other value means no field is active.
         */
        const val TYPE_START_DATE = 1

        const val TYPE_END_DATE = 2
    }

    /**
     * When true, it also makes the start field active both now and in the snapshot, so a later
     * restorePreValue keeps start active. When false, selectType is left as it was.
     */
    fun setDefaultShowDate(isDefaultShowDate: Boolean = true) {
        mDefaultShowDate = isDefaultShowDate
        if (mDefaultShowDate) {
            selectType = TYPE_START_DATE
            preSelectType = TYPE_START_DATE
        }
        findViewById<CalendarView>(R.id.calendarView).visibilityOrGone(mDefaultShowDate)
        findViewById<ConstraintLayout>(R.id.mShowDateRootCl).visibilityOrGone(mDefaultShowDate)
    }

    /**
     * Sets the same listener as setMOnDateViewShowListener; it runs on each tap of either date
     * field, before the calendar is shown.
     */
    fun setOnDateViewShowListener(onDateViewShow: OnDateViewShowListener) {
        this.mOnDateViewShowListener = onDateViewShow
    }
}

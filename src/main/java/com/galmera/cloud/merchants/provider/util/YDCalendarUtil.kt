/*
 * Returns the current week, month and quarter boundaries as yyyy-MM-dd strings, reading the clock
 * afresh on each call.
 */
package com.galmera.cloud.merchants.provider.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 描述　: 本周、本月、本季度的起止日期(yyyy-MM-dd, 周一为一周的第一天)
 */
object YDCalendarUtil {

    private fun format(c: Calendar) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.time)

    /**
     * DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 gives the days since Monday;
     * e.g. Wednesday 4 gives 2.
     */
    private fun weekStart(): Calendar = Calendar.getInstance().apply {
        // days since Monday: Monday 0 ... Sunday 6
        add(Calendar.DAY_OF_MONTH, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
    }

    fun getWeekStart(): String = format(weekStart())

    fun getWeekEnd(): String = format(weekStart().apply { add(Calendar.DAY_OF_MONTH, 6) })

    fun getMonthStart(): String = format(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) })

    fun getMonthEnd(): String = format(Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    })

    /**
     * The day is set to 1 before the month changes, so the date cannot roll over; e.g. May 31
     * becomes April 1.
     */
    private fun quarterStart(): Calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, get(Calendar.MONTH) / 3 * 3)
    }

    fun getCurrentQuarterStartTime(): String = format(quarterStart())

    fun getCurrentQuarterEndTime(): String = format(quarterStart().apply {
        // Adds two months to reach the quarter's last month, then takes its last day, e.g. June
        // 30.
        add(Calendar.MONTH, 2)
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    })

    /** 当前月份的英文缩写, 如 "Jan." */
    fun getMonthAbbreviation(): String =
        arrayOf("Jan.", "Feb.", "Mar.", "Apr.", "May", "Jun.", "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec.")[Calendar.getInstance().get(Calendar.MONTH)]
}

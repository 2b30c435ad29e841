package com.galmera.cloud.calendar

/**
 * Calendar helpers shared by the month views and date pickers.
 */
object CalendarUtil {

    /**
     * The span [start, end] in milliseconds in which days may be picked; null means every day.
     */
    @JvmStatic
    var rangeDate: LongArray? = null

    /** Whether the day starting at timeInMillis lies in [rangeDate]. */
    @JvmStatic
    fun isClickableDate(timeInMillis: Long): Boolean {
        val range = rangeDate ?: return true
        return range.size < 2 || timeInMillis in range[0]..range[1]
    }
}

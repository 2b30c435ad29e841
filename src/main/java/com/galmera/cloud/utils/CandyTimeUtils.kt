/*
 * Turns date strings into epoch milliseconds, and turns date strings or millisecond timestamps
 * into weekday labels from WEEK, read through a default-zone Calendar.
 */
package com.galmera.cloud.utils

import com.galmera.cloud.ui.wheel.datapicker.DateUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CandyTimeUtils {

    var WEEK = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * 星期常量
     */
    val WEEKDAYS = 7

    fun dateToTimeStamp(time: String, pattern: String): Long {
        val sdf = SimpleDateFormat(pattern, Locale.CHINA)
        // An unparseable time yields 0, the same value as the epoch itself, so callers cannot tell
        // a failure from midnight 1970 UTC.
        return try {
            sdf.parse(time).time
        } catch (e: ParseException) {
            0
        }
    }


    /**
     * 将日期转换对应的星期
     * 日期格式由 pattern 指定
     */
    fun dateToWeek(date: String, pattern: String): String? {
        val cal = Calendar.getInstance()
        val formatDate = DateUtil.formatDateStr(date, pattern)
        cal.time = formatDate
        var dayIndex = cal[Calendar.DAY_OF_WEEK];
        if (dayIndex < 1 || dayIndex > WEEKDAYS) {
            return null
        }
        // Calendar numbers Sunday as 1, so DAY_OF_WEEK 1 picks WEEK[0] and Saturday's 7 picks
        // WEEK[6].
        return WEEK[dayIndex - 1]
    }


    /**
     * 将时间戳（毫秒）转换对应的星期
     */
    fun dateToWeek(date: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = date
        val dayIndex = cal[Calendar.DAY_OF_WEEK]
        return if (dayIndex < 1 || dayIndex > WEEKDAYS) {
            ""
        } else WEEK[dayIndex - 1]
    }

}

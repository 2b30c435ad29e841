package com.galmera.cloud.ui.wheel.datapicker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /** Today as "yyyy-MM-dd". */
    @JvmStatic
    fun getToday(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /** Parses date with pattern; throws ParseException when it does not match. */
    @JvmStatic
    fun formatDateStr(date: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.getDefault()).parse(date)!!
}

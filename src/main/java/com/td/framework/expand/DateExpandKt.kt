package com.td.framework.expand

import com.td.framework.utils.DateUtils

/**
 * 扩展函数
 * 时间戳 -> DateUtils.FORMAT_1 格式的日期字符串
 */
fun Long.toDateYearMonthDayForDash(): String = DateUtils.getTimeString(this, DateUtils.FORMAT_1)

/*
 * Validates and reformats strings. It checks for blank or literal "null" values, checks for
 * numbers, converts date patterns through SimpleDateFormat and DateUtils, and tests for Chinese
 * characters. The date methods and isValidNumStr build on isInvalidStr, and every date failure
 * returns an empty string rather than throwing.
 */
package com.galmera.cloud.merchants.provider.util

import android.text.TextUtils
import com.td.framework.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * 字符过滤工具类
 */
object StringFilterUtil {
    /**
     * 判断是否为无效字符串
     * @param str 字符串
     */
    fun isInvalidStr(str: String?): Boolean {
        if (TextUtils.isEmpty(str) || str == "null") return true
        // Removing all whitespace catches strings made only of spaces, tabs or newlines, e.g. " \t
        // ".
        if (str?.replace("\\s*".toRegex(), "") == "") {
            return true
        }
        return false
    }

    /**
     * 判断是字符串是不是数字
     */
    fun isNumber(str: String?): Boolean {
        try {
            // A null input skips the parse and counts as a number, so isValidNumStr needs
            // isInvalidStr to reject null first; text such as "1e3" also passes.
            str?.toDouble()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * 判断是字符串是不是有效的数字
     */
    fun isValidNumStr(str: String?): Boolean {
        return !isInvalidStr(str) && isNumber(str)
    }

    /**
     * 时间转换
     */
    fun dateFormat(dateStr: String?, formatStr: String): String {
        dateStr ?: return ""
        if (isInvalidStr(dateStr)) return ""
        try {
            // Input that fails to parse goes to the catch and yields "".
            val targetDate = SimpleDateFormat(DateUtils.FORMAT_3, Locale.CHINA).parse(dateStr)
            return DateUtils.getTimeString(targetDate.time, formatStr)
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * 不同格式时间转换
     * @param dateStr 时间
     * @param originFormat 原格式
     * @param targetFormat 转化目标格式
     */
    fun dateOriginFormatToTargetFormat(dateStr: String, originFormat: String, targetFormat: String): String {
        if (isInvalidStr(dateStr)) return ""
        try {
            val targetDate = SimpleDateFormat(originFormat, Locale.CHINA).parse(dateStr)
            return DateUtils.getTimeString(targetDate.time, targetFormat)
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * 判断字符串是否包含中文
     */
    fun isContainChinese(str: String?): Boolean {
        if (str.isNullOrBlank()) return false
        // One character anywhere in the range U+4E00 to U+9FA5 makes the result true.
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(str)
        return m.find()
    }
}

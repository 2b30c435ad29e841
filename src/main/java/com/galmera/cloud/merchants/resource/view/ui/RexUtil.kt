/*
 * Holds a single phone formatter that Java can call as a static method.
 */
package com.galmera.cloud.merchants.resource.view.ui

/**
 * 海报上的电话格式化
 */
object RexUtil {

    /**
     * 11 位手机号分成 3-4-4 段 ("13812345678" -> "138 1234 5678"), 其它号码去掉空白后原样返回; null 为 ""
     */
    @JvmStatic
    fun phoneFormat(phone: String?): String {
        // Whitespace is stripped first, so "138 1234 5678" still matches and is re-spaced.
        val p = phone?.replace(Regex("\\s"), "") ?: return ""
        return if (Regex("^1\\d{10}$").matches(p)) "${p.substring(0, 3)} ${p.substring(3, 7)} ${p.substring(7)}" else p
    }
}

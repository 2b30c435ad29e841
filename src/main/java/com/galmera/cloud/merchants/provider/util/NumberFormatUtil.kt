/*
 * Converts numbers to display strings with DecimalFormat and trims fractions that are all zeros
 * from numeric strings.
 */
package com.galmera.cloud.merchants.provider.util

import java.math.BigDecimal
import java.text.DecimalFormat

object NumberFormatUtil {

    @JvmStatic
    fun formatThousands(number: Long): String {
        // Groups digits in threes, e.g. 1234567 gives "1,234,567"; the separator symbols follow
        // the default locale.
        return DecimalFormat("#,##0").format(number)
    }

    @JvmStatic
    fun formatThousands(number: Double): String {
        // Always prints two decimals, so 1234.5 gives "1,234.50".
        return DecimalFormat("#,##0.00").format(number)
    }

    /**
     * 格式化数值
     * 数值中带小数点的非0小数不处理，仅除去无效0
     */
    @JvmStatic
    fun formatIntToDouble(content: String?): String? {
        if (content.isNullOrEmpty()) return null
        var tempContent = content
        // A string without a dot is returned unchanged.
        if (tempContent!!.contains(".")) {
            var decimals = tempContent!!.indexOf(".") + 1      // 小数点的索引
            var decVal = Integer.valueOf(tempContent.substring(decimals))   // 根据索引获取小数点后的数值
            // 根据小数点后的数值判断为0或不为0
            tempContent = if (decVal == null || decVal != 0) {
                BigDecimal(tempContent).toDouble().toString()
            } else {
                BigDecimal(tempContent).toInt().toString()
            }
        }
        return tempContent
    }
}

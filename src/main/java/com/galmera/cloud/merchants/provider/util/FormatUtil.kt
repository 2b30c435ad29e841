/*
 * Formats phone number strings for display, either by inserting separators or by masking the
 * middle digits.
 */
package com.galmera.cloud.merchants.provider.util

/**
 * 描述　: 手机号码加横杠格式化
 */
object FormatUtil {
    /**
     * Applies only when VerifyUtil.isMobile accepts the input. A dash goes after the characters at
     * index 2 and 6, so "12345678901" becomes "123-4567-8901"; any other input is returned
     * unchanged.
     */
    fun formatMobileLine(mobile: String): String {
        return if (VerifyUtil.isMobile(mobile)) {
            val builder = StringBuilder()
            for (index in mobile.indices) {
                builder.append(mobile[index])
                if (index == 2 || index == 6) {
                    builder.append("-")
                }
            }
            builder.toString()
        } else {
            mobile
        }
    }

    /**
     * 格式化手机号码
     * @param phoneNo 手机号字符串
     * @param format   间隔符号
     */
    fun formatMobileLine(phoneNo: String, format: String): String {
        return when {
            // With 11 or more characters, groups of 3, 4 and 4 are joined by format, so
            // "12345678901" with "-" gives "123-4567-8901". Shorter strings get a space after
            // every four characters, so "1234567" gives "1234 567".
            phoneNo.length >= 11 -> {
                phoneNo.replace("(\\d\\w{2})(\\w{4})(\\w{4})".toRegex(),
                    "$1" + format + "$2" + format + "$3")
            }
            else -> phoneNo.replace("(.{4})".toRegex(), "$1 ")
        }
    }

    /**
     * 影藏手机号码中间四位
     * @param phoneNo 需要处理的字符串
     */
    fun formatHideMobileMiddle(phoneNo: String): String? {
        // Replaces the middle four with asterisks set off by spaces, so "12345678901" gives "123
        // **** 8901"; input under 11 characters returns null.
        return if (phoneNo.length >= 11) {
            phoneNo.replace("(\\d\\w{2})(\\w{4})(\\w{4})".toRegex(), "$1 ${"****"} $3")
        } else null
    }
}

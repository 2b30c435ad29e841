/*
 * Groups a phone string for display; null or empty input returns an empty string.
 */
package com.galmera.cloud.merchants.user.view.helper

import android.text.TextUtils

object FormatUtil {
    @JvmStatic
    fun formatPhone(phone: String?): String {
        if (TextUtils.isEmpty(phone)) return ""

        val buffer = StringBuffer("")
        var count = 0
        phone?.toCharArray()?.forEach {
            buffer.append(it)
            // A space follows the 3rd and 7th characters, so 12345678901 becomes 123 4567 8901.
            if (count == 2 || count == 6) {
                buffer.append(" ")
            }
            count++
        }

        return buffer.toString()
    }
}

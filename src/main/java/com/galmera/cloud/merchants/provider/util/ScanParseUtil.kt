/*
 * Extracts query parameters from a scanned URL string into a map.
 */
package com.galmera.cloud.merchants.provider.util

import android.text.TextUtils
import java.util.HashMap

object ScanParseUtil {
    fun parseUrl(url: String): Map<String, String> {
        return HashMap<String, String>().apply {
            // Only a string with exactly one '?' is parsed; "a?b?c", or a string with no query,
            // gives an empty map.
            var urlArr = url.split("\\?".toRegex())
            if (urlArr.size == 2) {
                for (keyValueStr in urlArr[1].split("&".toRegex())) {
                    // Values are kept raw, not URL-decoded. For "k=v=w" only "v" is kept, and a
                    // repeated key keeps its last value.
                    val keyValueArr = keyValueStr.split("=".toRegex())
                    // 该位置必须校验keyValueArr[1]，因为有的值确实是空字符串
                    if (keyValueArr.size >= 2 && !TextUtils.isEmpty(keyValueArr[0]) && !TextUtils.isEmpty(keyValueArr[1])) {
                        set(keyValueArr[0], keyValueArr[1])
                    }
                }
            }
        }
    }
}

package com.galmera.cloud.merchants.provider.util

/**
 * 描述　: 字符串筛查
 */
object FiltrateStringUtils {

    /** null、空白以及服务端返回的 "null" 文本都算空 */
    fun isBlankString(value: String?): Boolean = value.isNullOrBlank() || value.trim() == "null"
}

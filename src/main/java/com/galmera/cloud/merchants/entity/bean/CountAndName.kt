/*
 * Pairs a count held as text with a name, both defaulting to empty strings.
 */
package com.galmera.cloud.merchants.entity.bean

data class CountAndName(
        var count: String? = "", //标签值
        var XName: String? = ""
    )

/*
 * Maps a pricing type code to its unit label; any code other than 1, 2 or 3, including 0, gets the
 * per-set-per-month label.
 */
@file:JvmName("FormatUtilKt")

package com.galmera.cloud.merchants.provider.util

fun formatValuationMode(type: Int) =
    when (type) {
        1 -> "元/㎡/天"
        2 -> "元/㎡/月"
        3 -> "元/套/天"
        else -> "元/套/月"
    }

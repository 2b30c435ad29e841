/*
 * Lambda returning a new ArrayList of four period labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val LeaseSignedDataList = {
    arrayListOf(
        "本月度",
        "本季度",
        "本年度",
        "累计"
    )
}

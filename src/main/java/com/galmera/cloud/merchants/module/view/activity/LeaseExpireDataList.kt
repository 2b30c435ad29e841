/*
 * Lambda returning a new ArrayList of four period labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val LeaseExpireDataList = {
    arrayListOf(
        "本月",
        "未来三个月",
        "未来六个月",
        "未来12个月"
    )
}

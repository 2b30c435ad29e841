/*
 * Lambda returning a new ArrayList of three period labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val DataList = {
    arrayListOf(
        "累计",
        "本年度",
        "上一年度"
    )
}

/*
 * Lambda returning a new ArrayList of three period labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val ClientReturnDataList = {
    arrayListOf(
        "本日",
        "本周",
        "本月"
    )
}

/*
 * Lambda returning a new ArrayList of five period labels per call.
 */
package com.galmera.cloud.merchants.module.view.activity

internal val StockpileAnalyseDataList = {
    arrayListOf(
        "本日",
        "本周",
        "本月",
        "本年",
        "累计"
    )
}

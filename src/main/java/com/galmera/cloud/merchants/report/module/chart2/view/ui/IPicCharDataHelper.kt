package com.galmera.cloud.merchants.report.module.chart2.view.ui

/** All slices of a [GPicCharView] at once: how many, each value, and the total the shares are taken of. */
interface IPicCharDataHelper {
    fun getItemCount(): Int
    fun getValueByIndex(index: Int): Float
    fun getTotalValue(): Float
}

package com.galmera.cloud.merchants.report.module.chart2.view.ui

/** One slice of a [GPicCharView]: its value (its share is value / sum of all values). */
interface IPicCharData {
    fun getValue(): Float
}

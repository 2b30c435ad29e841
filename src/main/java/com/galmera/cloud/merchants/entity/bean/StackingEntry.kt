package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupStringEntry

/**
 * Gives popupString to PopupStringEntry; percentage is held as a String, not a number.
 */
data class StackingEntry(val popup: String, val percentage: String) : PopupStringEntry {
    override fun getPopupString(): String = popup
}

package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.report.module.chart.view.adapter.PopupStringEntry

/**
 * Overrides popupString for PopupStringEntry; percentage is held as a String, not a number.
 */
data class StackingEntry(override val popupString: String, val percentage: String) : PopupStringEntry

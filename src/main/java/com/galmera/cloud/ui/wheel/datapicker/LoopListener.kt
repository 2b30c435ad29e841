package com.galmera.cloud.ui.wheel.datapicker

/**
 * Told the index of the item a [LoopView] settles on.
 */
interface LoopListener {
    fun onItemSelect(item: Int)
}

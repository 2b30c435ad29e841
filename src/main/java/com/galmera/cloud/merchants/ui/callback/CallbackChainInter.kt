package com.galmera.cloud.merchants.ui.callback

import android.view.View

/**
 * Told which view and step (position) of a multi-step popup acted, with an optional kind.
 */
interface CallbackChainInter {
    fun callback(view: View?, position: Int?, item: Enum<*>?)
}

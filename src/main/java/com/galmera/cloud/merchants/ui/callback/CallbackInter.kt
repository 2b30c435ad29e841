package com.galmera.cloud.merchants.ui.callback

/**
 * Told the position and the item that was picked.
 */
fun interface CallbackInter<T> {
    fun callback(position: Int, item: T?)
}

package com.galmera.cloud.merchants.ui.callback

/**
 * Told three values picked together (e.g. first level, second level, id).
 */
interface CallbackTripleInter<S, T, U> {
    fun callback(s: S?, t: T?, u: U?)
}

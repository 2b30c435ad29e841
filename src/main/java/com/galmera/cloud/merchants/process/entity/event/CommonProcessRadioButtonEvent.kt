/*
 * Immutable event pairing a string key with an integer value.
 */
package com.galmera.cloud.merchants.process.entity.event

class CommonProcessRadioButtonEvent(
    val key: String,
    val value: Int) {
}

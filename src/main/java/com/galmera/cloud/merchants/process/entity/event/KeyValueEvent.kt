package com.galmera.cloud.merchants.process.entity.event

/**
 * A form field's name and the value picked or typed for it, posted to the approval form that
 * collects the values to submit.
 */
data class KeyValueEvent(val key: String, val value: String)

package com.galmera.cloud.merchants.merchant.module.client.view.activity

/**
 * No-op like ShowDataCallback1, kept as a separate singleton with identical behaviour.
 */
object ShowDataCallback2 : () -> Unit {
    override fun invoke() {
    }
}

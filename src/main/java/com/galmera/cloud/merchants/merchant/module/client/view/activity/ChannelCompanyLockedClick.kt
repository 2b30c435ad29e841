package com.galmera.cloud.merchants.merchant.module.client.view.activity

/**
 * No-op like ClueResourceLockedClick, kept as a separate singleton with identical behaviour.
 */
object ChannelCompanyLockedClick : () -> Unit {
    override fun invoke() {
    }
}

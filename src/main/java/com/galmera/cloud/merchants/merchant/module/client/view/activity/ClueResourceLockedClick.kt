/*
 * Callback object whose invocation does nothing and returns Unit.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

object ClueResourceLockedClick : () -> Unit {
    override fun invoke() {
    }
}

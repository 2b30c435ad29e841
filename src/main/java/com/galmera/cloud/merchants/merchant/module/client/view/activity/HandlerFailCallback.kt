/*
 * Stateless singleton callback that ignores every invocation and returns nothing.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

object HandlerFailCallback : () -> Unit {
    override fun invoke() {
    }
}

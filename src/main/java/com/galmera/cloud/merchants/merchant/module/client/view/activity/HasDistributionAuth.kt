/*
 * Checks action right "A0319". The result is cached lazily as hasDistributionAuth and gates the
 * dispense action.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.global.AuthenticationHelper

object HasDistributionAuth : (() -> Boolean) {

    override fun invoke(): Boolean {
        return AuthenticationHelper.checkActionAuth("A0319")
    }
}

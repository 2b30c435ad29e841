/*
 * Checks action right "A0739". The detail activity caches the result lazily in
 * hasNearbyEnterpriseAuth.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.global.AuthenticationHelper

object HasNearbyEnterpriseAuth : (() -> Boolean) {

    override fun invoke(): Boolean {
        return AuthenticationHelper.checkActionAuth("A0739")
    }
}

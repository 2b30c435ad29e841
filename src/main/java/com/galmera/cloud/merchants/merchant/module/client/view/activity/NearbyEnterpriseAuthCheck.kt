/*
 * A no-argument Boolean function that returns AuthenticationHelper's check of action permission
 * A0739.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * 附近企业权限配置
 */
internal object NearbyEnterpriseAuthCheck : () -> Boolean {
    override operator fun invoke() = AuthenticationHelper.checkActionAuth("A0739")
}

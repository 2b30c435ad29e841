/*
 * A no-argument Boolean function object that returns AuthenticationHelper's check of action
 * permission A0665.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import com.galmera.cloud.merchants.global.AuthenticationHelper

/**
 * 预约详情权限配置*/
internal object AppointmentDetailPermissionCheck : Function0<Boolean> {

    override operator fun invoke() = AuthenticationHelper.checkActionAuth("A0665")
}

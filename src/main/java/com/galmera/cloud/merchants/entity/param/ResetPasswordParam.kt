/*
 * Data class whose equals() compares phone, password and captcha.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class ResetPasswordParam(var phone: String, var password: String, var captcha: String) : BaseParamsInfo

/*
 * Holds the phone, old and new passwords, confirmation and captcha for a change.
 */
package com.galmera.cloud.merchants.user.data.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Nothing here checks that newPassword matches confirmPassword.
 */
data class UpdatePasswordParam(var phone: String,
                               var oldPassword: String,
                               var newPassword: String,
                               var confirmPassword: String,
                               var captcha: String) : BaseParamsInfo

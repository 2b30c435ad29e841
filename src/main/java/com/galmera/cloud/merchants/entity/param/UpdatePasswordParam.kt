/*
 * Holds the fields of a password change request as a data class; all five strings are required and
 * non-null.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

data class UpdatePasswordParam(
    var phone:String,
    var oldPassword:String,
    var newPassword:String,
    var confirmPassword:String,
    var captcha:String
):BaseParamsInfo

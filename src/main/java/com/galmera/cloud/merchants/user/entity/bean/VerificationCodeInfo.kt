/*
 * Carries a phone number and its verification code; both fields default to null.
 */
package com.galmera.cloud.merchants.user.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

data class VerificationCodeInfo(var captcha: String?=null,//	string必须	验证码
                                var phone: String?=null//	string必须	手机号
):BaseParamsInfo

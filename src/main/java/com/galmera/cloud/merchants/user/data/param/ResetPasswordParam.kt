package com.galmera.cloud.merchants.user.data.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * ************************************************************************
 * 功能：修改密码model
 * <p>
 * *************************************************************************
 */
data class ResetPasswordParam(var phone: String,
                              var password: String,
                              var captcha: String) : BaseParamsInfo

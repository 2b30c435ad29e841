package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 账号密码登录(旧登录页)
 */
class LoginParam(var username: String, var password: String) : BaseParamsInfo

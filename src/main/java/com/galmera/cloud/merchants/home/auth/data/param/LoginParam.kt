/*
 * Request fields for password login: grant_type and oauth_type both start as "password", and
 * username and password start as empty strings.
 */
package com.galmera.cloud.merchants.home.auth.data.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 账号密码登录参数
 */
class LoginParam : BaseParamsInfo {
    var grant_type: String = "password"
    var oauth_type: String = "password"
    var username: String = ""
    var password: String = ""

    /** 日志用，不含密码 */
    fun string(): String = "LoginParam(grant_type=$grant_type, oauth_type=$oauth_type, username=$username)"
}

package com.galmera.cloud.merchants.home.auth.data.param

/**
 * 微信登录请求体：首次只有 code；未绑定时再带 key、手机号和验证码
 */
class WxLoginParam(
    var code: String? = "",
    var key: String? = "",
    var mobile: String? = "",
    var captcha: String? = ""
)

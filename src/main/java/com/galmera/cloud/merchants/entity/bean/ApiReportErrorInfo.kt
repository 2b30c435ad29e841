package com.galmera.cloud.merchants.entity.bean

/**
 * API异常错误上报模型
 */
data class ApiReportErrorInfo(
    var url: String,
    var code: String,
    var error: String,
    var mobile: String
)

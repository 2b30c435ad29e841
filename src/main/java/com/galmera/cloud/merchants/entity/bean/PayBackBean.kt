package com.galmera.cloud.merchants.entity.bean

/**
    功能描述: 还款进度
 */
data class PayBackBean(
        var arrearageAmount: String,
        var arrearagePercent: String,
        var paymentDeadline: String,
        var receivedPercent: String,
        var totalCount: Int,
        var processWidth: Int = 0
)

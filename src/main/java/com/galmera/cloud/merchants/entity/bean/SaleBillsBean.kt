package com.galmera.cloud.merchants.entity.bean

/**
 * 收款账单字段
 */
data class SaleBillsBean(
    val fundType: String,
    val fundName: String,
    val paymentDeadline: String,
    val status: String,
    val shouldPayAmount: String?
)

package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 催租详情中的一笔欠费账单: 账期、欠费天数、欠费金额、滞纳金、账单日/缴费日/截止日, 已发通知次数
 */
class UrgingAccountsBean(
    var businessBillId: Long = 0,
    var periodStartDate: Long = 0,
    var periodEndDate: Long = 0,
    var payLateDays: Int = 0,
    var originReceivableAmount: Double = 0.0,
    var lateFeeAmount: Double = 0.0,
    var invoiceDate: Long = 0,
    var payEndDate: Long = 0,
    var paymentDeadline: Long = 0,
    var extNum: Int = 0
) : Serializable

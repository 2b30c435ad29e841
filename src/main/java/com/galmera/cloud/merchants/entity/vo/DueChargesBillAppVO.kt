package com.galmera.cloud.merchants.entity.vo

/**
 * description: 待收费账单
 */
class DueChargesBillAppVO : BaseEntity() {

    /**
     * 原始应收账单总额
     */
    val originReceivableAmount: Double? = null

    /**
     * 缴费截止日期
     */
    val paymentDeadline: Long? = null

    /**
     * 应收账单总额
     */
    val receivableAmount: Double? = null
}

package com.galmera.cloud.merchants.process.entity.vo

/**
 * The discount is originReceivableAmount minus receivableAmount, e.g. 1000.0 minus 900.0 is 100.0.
 */
@Deprecated("无引用")
class DueChargesBillAppVO : BaseEntity() {
    /**
     * 缴费截止日期
     */
    var paymentDeadline: Long? = null

    /**
     * 原始应收账款 (租赁费，物业费) 含优惠金额
     */
    var originReceivableAmount: Double? = null

    /**
     * 应收账款 (租赁费，物业费) 已剔除优惠金额
     */
    var receivableAmount: Double? = null
}

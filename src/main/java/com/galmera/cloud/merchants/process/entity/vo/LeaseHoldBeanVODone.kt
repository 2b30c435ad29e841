/*
 * Groups deposit figures for three fee kinds: rent, property and building electricity. Each kind
 * has a receivable deposit total, an operating deduction amount and an Int flag for whether that
 * deduction applies.
 */
package com.galmera.cloud.merchants.process.entity.vo

/**
 * Deprecated at the default warning level. All setters are private, so Kotlin code outside the
 * class can only read these values.
 */
@Deprecated("无引用")
class LeaseHoldBeanVODone : BaseEntity() {
    /**
     * 租赁费 本版本返回租赁保证金应应收总价金额
     */
    var rentConsultEarnestPrice: Double? = null
        private set

    /**
     * 租赁费 经营抵扣款
     */
    var rentEarnestDeductionAmount: Double? = null
        private set

    /**
     * 租赁费 是否抵扣经营抵扣款
     */
    var rentEarnestDeductionFlag: Int? = null
        private set

    /**
     * 物业费 本版本返回物业保证金应应收总价金额
     */
    var propertyConsultEarnestPrice: Double? = null
        private set

    /**
     * 物业费 经营抵扣款
     */
    var propertyEarnestDeductionAmount: Double? = null
        private set

    /**
     * 物业费 是否抵扣经营抵扣款
     */
    var propertyEarnestDeductionFlag: Int? = null
        private set

    /**
     * 楼栋一度电保证金应应收总价金额
     */
    var energyConsultEarnestPrice: Double? = null
        private set

    /**
     * 楼栋一度电 经营抵扣款
     */
    var energyEarnestDeductionAmount: Double? = null
        private set

    /**
     * 楼栋一度电 是否抵扣经营抵扣款
     */
    var energyEarnestDeductionFlag: Int? = null
        private set
}

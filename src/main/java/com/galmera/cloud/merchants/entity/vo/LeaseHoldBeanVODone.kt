/*
 * Holds deposit prices, deduction amounts and deduction flags for rent, energy and property as
 * nullable read-only properties on a BaseEntity, all starting as null.
 */
package com.galmera.cloud.merchants.entity.vo

/**
 * Each deduction amount sits beside an Int flag, but nothing here requires a set flag to have an
 * amount.
 */
class LeaseHoldBeanVODone: BaseEntity() {

    /**
     * 租金现抵欠金额
     */
    val rentEarnestDeductionAmount: Double? = null

    /**
     * 租金现抵欠服务费标志
     */
    val rentEarnestDeductionFlag: Int? = null

    /**
     * 能耗合同咨询服务费定金
     */
    val energyConsultEarnestPrice: Double? = null

    /**
     * 能耗定金抵扣金额
     */
    val energyEarnestDeductionAmount: Double? = null

    /**
     * 能耗定金抵扣标识
     */
    val energyEarnestDeductionFlag: Int? = null

    /**
     * 收租合同咨询服务费定金
     */
    val rentConsultEarnestPrice: Double? = null

    /**
     * 物业费抵扣的金额
     */
    val propertyEarnestDeductionAmount: Double? = null

    /**
     * 物业费现抵欠标志
     */
    val propertyEarnestDeductionFlag: Int? = null

    /**
     * 物业合同咨询服务费定金
     */
    val propertyConsultEarnestPrice: Double? = null

}

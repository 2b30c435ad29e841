/*
 * Holds one nullable deposit amount, which stays null until assigned.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

class LeaseCostInfoBean {
    /**
     * 定金
     */
    var consultEarnestPrice: Double? = null
}

/*
 * Pairs one DueChargesBusinessData with one LateFeeBusinessData in a single object; both start as
 * null and are set only through the plain accessors.
 */
package com.galmera.cloud.merchants.process.entity.process

import com.galmera.cloud.merchants.process.entity.vo.BaseEntity

class LateFeeResultDataVO : BaseEntity() {
    fun getDueChargesBusinessData(): DueChargesBusinessData? {
        return dueChargesBusinessData
    }

    fun setDueChargesBusinessData(dueChargesBusinessData: DueChargesBusinessData?) {
        this.dueChargesBusinessData = dueChargesBusinessData
    }

    /**
     * Left null until set, so readers must check it before use.
     */
    private var dueChargesBusinessData: DueChargesBusinessData? = null
    fun getBusinessData(): LateFeeBusinessData? {
        return businessData
    }

    fun setBusinessData(businessData: LateFeeBusinessData?) {
        this.businessData = businessData
    }

    private var businessData: LateFeeBusinessData? = null
}

package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 *
 * @Description: 计费方式
 */

data class BillingModeBean(
    var tabKey: String = "",
    var leaseCostVo: List<ExpenseList>? = null
) : Serializable

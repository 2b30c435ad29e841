package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 提成的bean
 */
data class RoyaltyListBean(
        var rangeLeft: String = "0",
        var rangeRight: String = "0",
        var royaltyRate: String = "0"
) : Serializable

/*
 * Holds cost figures as a detail result; rentFreeDays and id default to 0, while every other field
 * starts null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.google.gson.internal.LinkedHashTreeMap

import java.math.BigDecimal

//费用信息
class CostInfoBean : IDetailInfoResultBean {
    //自定义费用
    var customFees: LinkedHashTreeMap<String, String>? = null
    /**
     * Typed as BigDecimal while the other amounts use Double, so combining them needs a
     * conversion.
     */
    var consultEarnestPrice: BigDecimal? = null

    //免租天数
    var rentFreeDays: Int? = 0

    //免租金
    var freeRentPrice: Double? = null

    //车位数
    var numberOfParkingSpaces: Int? = null

    //租金减免
    var rentReduction: Double? = null

    //物业费减免
    var propertyFeeReduction: Double? = null

    /**
     * Held as a String, unlike the Double totals that follow.
     */
    var totalContractStation: String? = null

    var preferentialTotalFee: Double? = null

    var propertyTotalPrice: Double? = null

    var rentTotalPrice: Double? = null

    //免租车位费
    var freeParkingSpacesFee: Double? = null

    //总金额
    var totalAmount: Double? = null

    //方案id
    var solutionId: Int? = null

    //费用id
    var id: Int? = 0


}

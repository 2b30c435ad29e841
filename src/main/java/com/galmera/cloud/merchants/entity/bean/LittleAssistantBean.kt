/*
 * Holds the price summary of a lease order: its bill list, unit prices, per-period rent and
 * property amounts, reductions and totals. Most money fields are nullable Strings, so values
 * arrive as finished text and none are computed here. Only primaryCount and consultEarnestPrice
 * are nullable Doubles starting at 0.0, and payPeroidNum is a non-null Int starting at 0. The
 * hand-written toString prints all of its fields.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * A plain class, not a data class, so equals and hashCode compare identity.
 */
class LittleAssistantBean : Serializable {
    /**
     * Stays null until set, which is not the same as an empty list.
     */
    var billList: List<OrderBillVo>? = null
    var contractPrice //合同单价
            : String? = null
    var contractStandardPrice //基础单价
            : String? = null
    var effectiveUnitPrice //有效单价
            : String? = null
    var freeRentPrice: String? = null
    var generateDate //订单生成时间
            : String? = null
    var leasePeriodShow //租期
            : String? = null
    var lowestPrice //最低限价
            : String? = null
    /**
     * Non-null, so a count that was never set reads as 0.
     */
    var payPeroidNum //租期数量
            = 0
    var periodPropertyAmount //物业每个周期的金额
            : String? = null
    var periodRentAmount //租金每个周期的金额
            : String? = null
    var preferentialTotalFee //优惠合计
            : String? = null
    /**
     * Starts at 0.0 but may still be set to null, so readers must handle both.
     */
    var primaryCount //首期合计
            : Double? = 0.0
    var propertyEffectivePrice //物业有效单价
            : String? = null
    var consultEarnestPrice //优惠订金
            : Double? = 0.0
    var rentEffectivePrice //租金有效单价
            : String? = null
    var totalAmount //总额金额
            : String? = null
    var totalContractStation //总订单（对应价格）数
            : String? = null
    var uniqueKey //唯一标识
            : String? = null
    var propertyFeeReduction //物业费减免
            : String? = null
    var rentReduction //租金减免
            : String? = null


    var propertyTotalPrice //物业费总额
            : String? = null
    var rentTotalPrice //租金代表总额
            : String? = null

    /**
     * Field order here differs from the order of declaration. A new field shows up here only if it
     * is added by hand.
     */
    override fun toString(): String {
        return "LittleAssistantBean(billList=$billList, contractPrice=$contractPrice, contractStandardPrice=$contractStandardPrice, propertyFeeReduction=$propertyFeeReduction, rentReduction=$rentReduction, effectiveUnitPrice=$effectiveUnitPrice, freeRentPrice=$freeRentPrice, leasePeriodShow=$leasePeriodShow, lowestPrice=$lowestPrice, periodPropertyAmount=$periodPropertyAmount, periodRentAmount=$periodRentAmount, preferentialTotalFee=$preferentialTotalFee, primaryCount=$primaryCount, propertyEffectivePrice=$propertyEffectivePrice, consultEarnestPrice=$consultEarnestPrice, rentEffectivePrice=$rentEffectivePrice, totalAmount=$totalAmount, totalContractStation=$totalContractStation, payPeroidNum=$payPeroidNum, propertyTotalPrice=$propertyTotalPrice, rentTotalPrice=$rentTotalPrice, uniqueKey=$uniqueKey, generateDate=$generateDate)"
    }

}

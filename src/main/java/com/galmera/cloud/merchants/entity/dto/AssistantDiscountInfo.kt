/*
 * Discount-rule model; every field is a string that starts empty.
 */
package com.galmera.cloud.merchants.entity.dto

/**
 * desc:优惠规则model
 */
class AssistantDiscountInfo {
    /**
     * 优惠信息
     */
    var mDiscountEndTime = ""
    var mDiscountDay = ""
    var mRentReduction = ""
    var mPropertyFeeReduction = ""
}

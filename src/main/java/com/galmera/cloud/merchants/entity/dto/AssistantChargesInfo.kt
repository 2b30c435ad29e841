/*
 * Billing-rule model of title and content texts for rent and property fees, plus separator and
 * abnormal-price flags.
 */
package com.galmera.cloud.merchants.entity.dto

/**
 * desc:计费规则model
 */
class AssistantChargesInfo {
    var mStartEndTime = ""

    //分隔线开关
    var isShowLine = false
    var mRentalPriceTitle = ""
    var mPropertyPriceTitle = ""
    var mPropertyPriceContent = ""
    var mRentalPriceContent = ""

    //异常价格标签开关
    var isPropertyPrice = false
    var isRentalPrice = false
}

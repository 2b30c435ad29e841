/*
 * Payment-info model of four display strings, each starting empty.
 */
package com.galmera.cloud.merchants.entity.dto

/**
 * desc: 缴费信息model
 */
class AssistantPaymentInfo {
    var mAccountType = ""
    var mCharging = ""
    var mValuation = ""
    var mPaymentCycle = ""
}

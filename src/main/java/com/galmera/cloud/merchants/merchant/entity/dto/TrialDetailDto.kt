/*
 * Trial calculation result for one lease, with ids, dates and raw codes plus bill groups held
 * either as a map or as tabs. Three code fields turn into labels in their getters, and
 * getCalculationLeasePeriod picks which period text to show.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import com.google.gson.internal.LinkedHashTreeMap

class TrialDetailDto {
    var solutionId: Int ?= null
    var contractId: Int ?= null
    var resourceName: String = ""
    var leasePeriod: String?= null
    var leasePeriodShow: String ?= null
    // 0自然月；1合同月
    var leaseCalcuType: String? = null
        get() {
            // The getter returns a label, not the stored code; null or unknown codes such as "2"
            // read as 其它, so it never returns null.
            return when (field) {
                "0" -> "自然月"
                "1" -> "合同月"
                else -> "其它"
            }
        }
    /**
     * 计算方式
     * - `0`：标准
     * - `1`：平均
     */
    var calculationMethod: String? = null
        get() {
            return when (field) {
                "0" -> "标准"
                "1" -> "平均"
                else -> "其它"
            }
        }
    /**
     * 租期期数
     */
    var payPeroidNum: Int = 0
    /**
     * 付款周期:
     * 1:按月支付，2:按两月支付，3:按季度支付，6:每半年支付，12:每年支付，24:一次性付清
     */
    var payPeriodType: String ?= null
        get() {
            // Stored "3" reads as 按季度支付, and anything unlisted, including null, reads as 其它.
            return when (field) {
                "1" -> "按月支付"
                "2" -> "按两月支付"
                "3" -> "按季度支付"
                "6" -> "每半年支付"
                "12" -> "每年支付"
                "24" -> "一次性付清"
                else -> "其它"
            }
        }
    var leaseStartDate: String ?= null
    var leaseEndDate: String ?= null

    @Deprecated(message = "除了在解析数据的时候使用，其他情况下不要使用 2019年12月20日18:02:49 lm")
    var bills: LinkedHashTreeMap<String, BillDto>?= null

    var tabList: Array<out LeasingOrderBillDto>?= null

    // dataType 为 2 时取 leasePeriod，否则取 leasePeriodShow
    fun getCalculationLeasePeriod(dataType: Int = 22): String {
        // Only 2 selects leasePeriod; the default 22 and every other value use leasePeriodShow,
        // and a null choice yields an empty string.
        if (dataType == 2) {
            return leasePeriod ?: ""
        }
        return leasePeriodShow ?: ""
    }
}

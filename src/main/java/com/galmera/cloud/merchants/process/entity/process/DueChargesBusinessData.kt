/*
 * Carries the fields of one receivable record as mutable text properties on top of BaseEntity, so
 * any of them can be set after creation.
 */
package com.galmera.cloud.merchants.process.entity.process

import com.galmera.cloud.merchants.process.entity.vo.BaseEntity

/**
 * 应收款--租金业务数据
 */
class DueChargesBusinessData : BaseEntity() {
    /**
     * Every property here is a nullable String that starts as an empty string, not null; dates,
     * area and ids are kept as text with no parsing or checks.
     */
    var contractName: String? = ""
    var contractNo: String? = ""
    var projectName: String? = ""
    var buildingName: String? = ""
    var roomCode: String? = ""
    var leaseArea: String? = ""
    var rentChargeType: String? = ""
    var contractType: String? = ""
    var leaseEndDate: String? = ""
    var leaseStartDate: String? = ""
    var customerId: String? = ""
    var processorName: String? = ""
    var rentIncreaseFlag: String? = ""
    var orderId: String? = ""
    var pieceNum: String? = ""
    var status: String? = ""
    var payPeriodType: String? = ""
    var roomId: String? = ""
}

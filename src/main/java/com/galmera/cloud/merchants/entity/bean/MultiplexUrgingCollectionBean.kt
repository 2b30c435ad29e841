/*
 * Models one page of payment-urging records as a mutable list of DataX entries plus paging
 * counters, all Serializable so a page travels as one object.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * Four distinct codes, 0 to 3, pairing sale or rent with notice or collect.
 */
const val MULTIPLEX_URGING_SALE_NOTICE = 0
const val MULTIPLEX_URGING_SALE_COLLECT = 1
const val MULTIPLEX_URGING_RENT_NOTICE = 2
const val MULTIPLEX_URGING_RENT_COLLECT = 3

open class MultiplexUrgingCollectionBean : Serializable {
    var data = mutableListOf<DataX>()
    var index = 0
    var size = 0
    var total = 0
    var totalRecord = 0

    data class DataX(
        var id: String,
        var contractId: String,
        var contractName: String,
        var fundName: String,
        var noticeStatus: Int,
        var paymentDeadline: String,
        var peroidStr: String,
        var lateFeeAmount: String,
        var recivableAmount: Double,
        var remainingDays: Int,
        var overDueDays: Int,
        var uiType: Int,
        var useType: Int,
        var billTab: Int
    ) : Serializable
}

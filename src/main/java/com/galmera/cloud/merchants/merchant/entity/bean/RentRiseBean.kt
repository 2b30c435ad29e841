/*
 * Holds one rent increase period from a lease detail: order and solution ids, period and year
 * numbers, dates as strings and unit prices, all of them nullable.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

/**
 * @Variable: 在详情中, 租赁时候的租金上涨内容
 */
class RentRiseBean : IDetailInfoResultBean {
    var id: Int? = null
    var orderId: Int? = null
    var periodEndDate: String? = null
    var periodNum: Int? = null
    var periodStartDate: String? = null
    var propertyUnitPrice: Float? = null
    var rentUnitPrice: Float? = null
    var solutionId: Int? = null
    var yearNum: Int? = null
}

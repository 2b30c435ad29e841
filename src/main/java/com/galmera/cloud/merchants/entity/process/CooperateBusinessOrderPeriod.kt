/*
 * One rent period of an order, with start, end and unit price, each nullable and read-only outside
 * the class.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

//合作点-订单租期返回参数，变更合同和续租合同会有此字段
class CooperateBusinessOrderPeriod : Serializable {
    var periodEndDate: Long? = null
        private set
    var periodStartDate:Long? = null
        private set
    var rentUnitPrice:Double? = null
        private set
}

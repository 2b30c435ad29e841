/*
 * Holds the cost details of a cooperation-point order, covering pricing method, deposits,
 * free-rent window, parking spaces and totals. Every property is nullable, starts null and has a
 * private setter that the class never calls, so other code only reads these values.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity

//合作点-订单费用
class CooperateBusinessOrderCost : BaseEntity() {
    /**
     * Stored as a bare Int, and the class defines no mapping from numbers to the total-price,
     * unit-price and free-rent options.
     */
    var calculationMethod: Int? = null //费用信息-计费方式（总价、单价、免租期）
        private set
    var consultEarnestPrice:Double? = null //协商定金
        private set
    var contractStandardPrice:Double? = null //合同标准定金
        private set
    var earnestRentPeriod:Int? = null //定金年租期
        private set
    var effectiveUnitPrice:Double? = null //可得单价
        private set
    var freeRentEndDate:Long? = null //免租期限-结束时间
        private set
    var freeRentStartDate:Long? = null //免租期限-起始时间
        private set
    var numberOfParkingSpaces:Int? = null //停车位数量
        private set
    var preferentialTotalFee:Double? = null //优惠总费用
        private set
    var rentFreeDays:Int? = null //免租期
        private set
    var totalAmount:Double? = null //租金总额
        private set
}

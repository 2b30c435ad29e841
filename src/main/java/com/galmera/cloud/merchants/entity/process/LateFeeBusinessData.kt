/*
 * Late-fee details for a process, with the customer, fee, receivable amounts, payment deadline and
 * an optional nested reduction record. Fields are public and default to the empty string or 0.0,
 * except the reduction, which starts null.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity

//滞纳金业务信息
class LateFeeBusinessData : BaseEntity() {

    var lateChargesReduce: LateChargesReduce? = null   //减免信息
    var customerName: String? = ""                     //客户名字
    var lateFeeAmount: Double? = 0.0                   //滞纳金金额
    /**
     * The original receivable is text, while receivableAmount is a Double, so comparing them needs
     * parsing.
     */
    var originReceivableAmount: String? = ""           //原应收（元）
    var paymentDeadline: String? = ""                  //缴费截止日(yyyy-MM-dd)
    var receivableAmount: Double? = 0.0                //应收（元）

    //减免信息
    class LateChargesReduce : BaseEntity() {
        var reduceReason: String? = ""     //减免原因：长包客户按月收租
        var reduceAmount: Double? = 0.0    //减免金额
    }
}

package com.galmera.cloud.merchants.merchant.module.order.bean

import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean

/**
 * 租赁-基本信息
 */
class OrderLeaseBasicInfo : IDetailInfoResultBean {
    /**
     * collectMainName 主收名称
     * contractType 第三方合同金额类型
     * createTime 创建时间
     * customerId 客户ID
     * customerName 客户名称
     * firstPaymentDate 首次缴费日期
     * leaseArea 租赁面积
     * leaseCalcuType 租赁计算类型
     * leaseEndDate 租赁结束日期
     * leasePeriod 租赁期间
     * leaseStartDate 租赁开始日期
     * leaseType 租赁方式:1-普通租赁，2-装修租赁
     * modifyTime 修改时间
     * operatorName 操作人
     * orderBusinessType 订单业务类型
     * orderName 订单名称
     * orderRemark 订单备注
     * payPeriodType 付款周期:1-按月，2-按两月，3-按季度，6-每半年，12-年付，24-一次付清
     * paymentDeadline 首次付款截止日期
     * preInvoiceDays 开票提前天数
     * processorNo 审批人工号
     * receiveAccountBank 收款账号开户行
     * receiveAccountName 收款账号名称
     * receiveAccountNo 收款账号
     * remarkName 备注
     * roomRentType 计价方式:0-工位计算,1-面积计算
     * status 状态
     * totalAmount 租赁总额
     */
    var collectMainName: String? = null
    /**
     * Every server field is nullable, so an absent field stays null. Each desc method below maps
     * null to its fallback text.
     */
    var contractType: Int? = null
    var createTime: String? = null
    var customerId: Long? = null
    var customerName: String? = null
    var firstPaymentDate: String? = null
    var leaseArea: Double? = null
    var leaseCalcuType: Int? = null
    var leaseEndDate: String? = null
    var leasePeriod: String? = null
    /**
     * Not in the field list above. It is kept next to leasePeriod.
     */
    var leasePeriodShow: String? = null
    var leaseStartDate: String? = null
    var leaseType: Int? = null
    var modifyTime: String? = null
    var operatorName: String? = null
    var orderBusinessType: String? = null
    var orderName: String? = null
    var orderRemark: String? = null
    var payPeriodType // 付款周期类型 1-按月，2-按两月，3-按季度，6-每半年，12-年付，24-一次付清
            : Int? = null
    var paymentDeadline: String? = null
    var preInvoiceDays: Int? = null
    var processorNo: String? = null
    var receiveAccountBank: String? = null
    var receiveAccountName: String? = null
    var receiveAccountNo: String? = null
    var remarkName // 备注
            : String? = null
    var roomRentType // 计价方式:0-工位计算,1-面积计算
            : Int? = null
    var status: Int? = null
    var totalAmount: Double? = null

    // ------------------------------ 自定义
    var processorName = ""  // 审批人姓名
    val payPeroidNum = "" //付款周期（数字）

    // 计价方式:0-工位计算,1-面积计算
    fun getRoomRentTypeDesc(): String {
        // Null or unknown values give "其他", not the "--" the other desc methods use.
        return when ( roomRentType) {
            0 ->  "工位计算"
            1 ->  "面积计算"
            else -> "其他"
        }
    }

    // 付款周期:1-按月，2-按两月，3-按季度，6-每半年，12-年付，24-一次付清
    fun getPayPeriodDesc(): String {
        // The value is the number of months per payment. For example, 3 is quarterly and 24 means
        // a single payment. Null or any other number gives "--".
        return when (payPeriodType) {
            1 -> "按月支付"
            2 -> "按两月支付"
            3 -> "按季度支付"
            6 -> "每半年支付"
            12 -> "年付"
            24 -> "一次性付清"
            else -> "--"
        }
    }

    //租赁方式 1-普通租赁，2-装修租赁
    fun getLeaseTypeDesc(): String {
        return when (leaseType) {
            1 -> "普通租赁"
            2 -> "装修租赁"
            else -> "--"
        }
    }

    //租赁类型 1-租赁，2-物业
    fun getRentModelTypeDesc(): String {
        // Only 1 and 2 have their own text. Null and every other value read as rent plus property,
        // so a missing field shows the combined type.
        return when (rentModelType) {
            1 -> "租赁"
            2 -> "物业"
            else -> "租金+物业"
        }
    }

    /**
     * Declared after the methods but read by getRentModelTypeDesc. It is not in the field list
     * above.
     */
    var rentModelType: Int? = null
}

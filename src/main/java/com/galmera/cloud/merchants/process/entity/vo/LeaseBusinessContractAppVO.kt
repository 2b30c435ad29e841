/*
 * Read-only view of a lease contract for an app client. It carries the contract's identity and
 * number, its status and type codes, the tenant, the total amount, the lease dates as Long values,
 * and the shop's building, floor, room and attachment. Every property is nullable and starts as
 * null. Each setter is private, so Kotlin code outside the class can read these values but never
 * assign them.
 */
package com.galmera.cloud.merchants.process.entity.vo

/**
 * Codes come paired with display names: contractType with contractTypeName, rentChargeType with
 * rentChargeTypeName, and payPeriodType with payPeriodTypeName. Nothing here keeps a pair in step,
 * so whatever fills a code must also fill its name.
 */
class LeaseBusinessContractAppVO : BaseEntity() {

    /**
     * 流程来源id
     */
    var orderId: Long? = null
        private set

    /**
     * 合同名称
     */
    var contractName: String? = null
        private set

    /**
     * 处理人姓名
     */
    var processorName: String? = null
        private set

    /**
     * 合同编号
     */
    var contractNo: String? = null
        private set

    /**
     * 合同状态 1执行中 2生效 3失效
     */
    var status: Int? = null
        /**
         * Status codes are 1 executing, 2 effective and 3 expired. Null means the status was never
         * supplied.
         */
        private set

    /**
     * 合同类型 1保证金合同 2租约合同
     */
    var contractType: Int? = null
        private set

    /**
     * 合同类型名称
     */
    var contractTypeName: String? = null
        private set

    /**
     * 激励类型 1 固定 2销售额
     */
    var rentChargeType: Int? = null
        private set

    /**
     * 激励类型名称
     */
    var rentChargeTypeName: String? = null
        private set

    /**
     * 支付周期
     */
    var payPeriodType: Int? = null
        private set

    /**
     * 支付周期名称
     */
    var payPeriodTypeName: String? = null
        private set

    /**
     * 商家id
     */
    var enterId: Long? = null
        private set

    /**
     * 客户id
     */
    var customerId: Long? = null
        private set

    /**
     * 商家名称
     */
    var customerName: String? = null
        private set

    /**
     * 总价
     */
    var totalAmount: Double? = null
        private set

    /**
     * 起始时间
     */
    var leaseStartDate: Long? = null
        private set

    /**
     * 结束时间
     */
    var leaseEndDate: Long? = null
        private set

    /**
     * 对应出库单id
     */
    var outgoingId: Long? = null
        private set

    /**
     * 件数
     */
    var pieceNum: Int? = null
        private set

    /**
     * 条约期
     */
    var leasePeriod: String? = null
        private set

    /**
     * 楼栋
     */
    var buildingName: String? = null
        private set

    /**
     * 楼层
     */
    var floorNum: Int? = null
        private set

    /**
     * 铺位编号
     */
    var roomCode: String? = null
        private set

    /**
     * 铺位信息
     */
    var roomInfo: String? = null
        private set

    /**
     * 附件
     */
    var contractAccessory: String? = null
        private set

    /**
     * 是否涨租 0否 1是
     */
    var rentIncreaseFlag: Int? = null
        /**
         * This flag is an Int holding 0 or 1 rather than a Boolean, so null and any other number
         * are also possible values.
         */
        private set

    /**
     * 租赁面积
     */
    var leaseArea: Float? = null
        /**
         * leaseArea is a Float, unlike the Double amounts, so it keeps only about seven
         * significant digits. For example, 12345.678 is stored as 12345.677734375.
         */
        private set

    /**
     * 项目名称
     */
    var projectName: String? = null
        private set

    /**
     * 铺位id
     */
    var roomId: Long? = null
        private set

    /**
     * 退租id
     */
    var terminationId: Long? = null
        private set
}

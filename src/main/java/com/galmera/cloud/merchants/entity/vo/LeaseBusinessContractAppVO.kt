/*
 * Carries lease contract data as a BaseEntity subclass with only nullable, read-only properties
 * that start as null. It has no methods or constructor parameters, so any non-null value has to be
 * written reflectively.
 */
package com.galmera.cloud.merchants.entity.vo

class LeaseBusinessContractAppVO: BaseEntity() {

    /**
     * 大楼名称
     */
    val buildingName: String? = null

    /**
     * 合同附件
     */
    val contractAccessory: String? = null

    /**
     * 合同名称
     */
    val contractName: String? = null

    /**
     * 合同编号
     */
    val contractNo: String? = null

    /**
     * 合同类型
     */
    val contractType: Int? = null

    /**
     * This text is stored apart from contractType, and nothing here links the two, so they can
     * disagree and each may be null on its own.
     */
    val contractTypeName: String? = null

    /**
     * 客户ID
     */
    val customerId: Long? = null

    /**
     * 客户名称
     */
    val customerName: String? = null

    /**
     * 入驻id
     */
    val enterId: Long? = null

    /**
     * 楼层
     */
    val floorNum: Int? = null

    /**
     * 租赁区域（面积合计）
     */
    val leaseArea: Float? = null

    /**
     * 租期结束时间
     */
    val leaseEndDate: Long? = null

    /**
     * 租赁期
     */
    val leasePeriod: String? = null

    /**
     * 租期开始时间
     */
    val leaseStartDate: Long? = null

    /**
     * 业务办理工单id
     */
    val orderId: Long? = null

    /**
     * 出楼id
     */
    val outgoingId: Long? = null

    /**
     * 缴费期类型
     */
    val payPeriodType: Int? = null

    /**
     * This is paired with payPeriodType in the same loose way, and neither value is derived from
     * the other.
     */
    val payPeriodTypeName: String? = null

    /**
     * 汇总区目数
     */
    val pieceNum: Int? = null

    val processorName: String? = null

    /**
     * 项目名称
     */
    val projectName: String? = null

    /**
     * 租费增长类型
     */
    val rentChargeType: Int? = null

    val rentChargeTypeName: String? = null

    /**
     * 租费递增标志
     */
    val rentIncreaseFlag: Int? = null

    /**
     * 房间号
     */
    val roomCode: String? = null

    val roomId: Long? = null

    val roomInfo: String? = null

    val status: Int? = null

    /**
     * terminationId, enterId and outgoingId are separate nullable ids, so one object can carry any
     * mix of them, including none.
     */
    val terminationId: Long? = null

    /**
     * 合同总金额
     */
    val totalAmount: Double? = null


}

/*
 * Holds one collection record: its bills, issue time, contract, reason and amount. Contract,
 * reason and amount have private setters, and the issue time is a val, so outside code only reads
 * them.
 */
package com.galmera.cloud.merchants.entity.vo

/**
 * 催收记录详情
 */
class NoticeRecordVO : BaseEntity() {

    /**
     * 催收账单
     */
    var pressRentBillList: List<DueChargesBillAppVO>? = null

    /**
     * 委托书签发时间
     */
    val applypowerExecuteTime: Long? = 0L

    /**
     * 合同数据
     */
    var contract: CooperateBusinessContractVO? = null
        private set

    /**
     * 申请原因
     */
    var applyReason: String? = null
        private set

    /**
     * 实收金额
     */
    var allMoney: Double? = null
        private set
}

/*
 * Names the contract and the bill whose payment-reminder records are requested. Both ids start at
 * 0, and the constructor then overwrites them with the values passed in.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description: 催款记录列表
 */
class UrgingRecordListParam : BaseParamsInfo {
    /**
     *  合同主表id
     */
    var contractId: Long = 0

    /**
     *    账单id
     */
    var billId: Long = 0

    constructor(contractId: Long, billId: Long) {
        this.contractId = contractId
        this.billId = billId
    }
}

/*
 * Mutable holder for the fields of a lease-hold approval, filled in property by property because
 * the constructor takes no arguments.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class LeaseHoldApprovalParam : BaseParamsInfo {
    //清离申请id
    var outgoingId: Long = -1

    var taskId = ""
    var processId = ""
    var isApprove = 0
    var earnestDeductionFlag = 0
    var earnestDeductionAmount: Double = 0.0
    var receivablePowerRateFee = 0.0
    var receivableWaterRateFee = 0.0
    var cancellingHandFinishFlag = 0
    var decorationRenewFlag = 0
    var renewPowerRateFee = 0.0
    var renewWaterRateFee = 0.0
    var watermeterRenewFlag = 0
    var recordFlag = 0
    var otherRemark = ""
    var refundAmount: Double = 0.0
    var surplus: Double = 0.0
    /**
     * Nullable, unlike otherRemark, though both start as empty strings.
     */
    var comment: String? = ""
    var approveType: String? = ""

}

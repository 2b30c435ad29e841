/*
 * Serializable data for a contract termination shown during process approval. It links the
 * contract, project and customer, the penalty and earnest fees, and the attachments.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.bean.EnclosureVO
import com.galmera.cloud.merchants.entity.vo.CooperateBusinessContractVO
import java.io.Serializable

/**
 *功能：流程审批中展示的合同变更数据的实体类
 */
class TerminationAgreementDataVO : Serializable {
    val id: Long? = null
    val contractId: Long? = null
    val contract: CooperateBusinessContractVO? = null
    val leaseEndDate: Long? = null
    val terminateReasonType: String? = null
    val newIntentionType: String? = null
    val processInstanceId: String? = null
    val penaltyDeductReason: String? = null
    /**
     * Integer flag that starts at 0 rather than null.
     */
    var penaltyDeductFlag: Int? = 0
    val receivablePenaltyFee: Double? = 0.0
    val earnestFee: Double? = null
    val projectId: Long? = null
    val customerId: Long? = null
    val terminationName: String? = null
    /**
     * Mutable, unlike most fields here, so the attachment list can be replaced after the object is
     * created.
     */
    var attachmentsList: ArrayList<EnclosureVO>? = null
    var terminationContractAccessory: String? = null
}

/*
 * Plain holder pairing a lease contract with its attachments; both start null, and it is not
 * Serializable.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.EnclosureVO
import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean

import java.util.ArrayList

class HaveDoneLeaseContractDetailsDto {
    var contract: LeaseOrderInfoBean? = null
    var attachmentsVOS: ArrayList<EnclosureVO>? = null
}

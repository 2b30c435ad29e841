/*
 * Approval request whose integer flags default to zero, enterId to -1, meterVos to null and the
 * ids to empty strings; legalIdentityAccessory is a new empty ArrayList for each instance, so
 * ApproveFileVO items can be added directly.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.ApproveFileVO

import java.util.ArrayList

class CustomEntryApprovalParam : BaseParamsInfo {
    var handKeyFlag: Int = 0
    var isApprove: Int = 0
    var markMeterFlag: Int = 0
    var meterVos: String? = null
    var paperDataFlag: Int = 0
    var enterId: Long = -1
    var taskId: String = ""
    var processId: String = ""
    var comment: String? = ""
    var approveType: String? = ""
    var legalIdentityAccessory: ArrayList<ApproveFileVO> = ArrayList()
}

/*
 * Mutable holder for an order approval's process, id, task, flag, comment and request type.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class OrderApprovalParam : BaseParamsInfo {
    var processId: String = ""
    var id: Long = 0
    var taskId: String = ""
    var approveFlag: Int = 0
    var comment: String? = ""
    var requestType: Int = 0
}

package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 事件审核
 */
class TodoDetailsParam (
    var projectId: Long = -1.toLong(),        // 项目ID
    var taskId: String = "",                  // 事件ID
    var processId: String = "",               // key
    var businessId: String = "",              // 租赁合同ID|跟盘任务ID
    var completeFlag: Int = -1          // 是否同意审批：1=同意  2=驳回
) : BaseParamsInfo {
}

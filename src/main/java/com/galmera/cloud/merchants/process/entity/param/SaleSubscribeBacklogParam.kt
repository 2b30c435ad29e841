package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 认筹/认购待办
 */
class SaleSubscribeBacklogParam : BaseParamsInfo {
    // 任务ID
    var taskId: String = ""

    // 认筹/认购记录ID
    var objectId: String = ""

    // 业务类型0=房源认筹 1=房源认购 2=购房合同审核申请
    var businessType: Int = -1

    // 流程ID
    var processId: String = ""

    // 待办状态, 0：待办 1：已办
    var taskStatus: Int = 0

    companion object {
        // 是待办
        val TODO = 0

        // 是已办
        var DONE = 1
            private set
    }
}

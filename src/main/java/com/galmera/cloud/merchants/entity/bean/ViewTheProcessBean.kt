/*
 * Serializable summary of one approval process, with every field nullable and null until set.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.ProcessTaskDetails

import java.io.Serializable
import java.util.ArrayList

class ViewTheProcessBean : Serializable{
    var processName: String? = null//流程名称
    var applierName: String? = null//发起人名称
    var processId: String? = null//流程
    var processStartTime: Long? = null//开始时间
    var taskCurrentNo: Int? = null//当前节点
    //参阅、已审批节点
    var processTaskDetails: ArrayList<ArrayList<ProcessTaskDetails>>? =
        null
        /**
         * Private setter: outside code can read these nested task-detail lists but cannot assign
         * them.
         */
        private set
}

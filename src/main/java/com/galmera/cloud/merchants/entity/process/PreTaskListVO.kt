/*
 * Describes one earlier task in a process: its ID, name, business type, operator, comment, and
 * start and end times. Every property is nullable with a private setter, so other code only reads
 * it.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

//前流程任务列表信息
class PreTaskListVO: Serializable {
    var comment:String? = null
        private set
    var processId:String? = null
        private set
    var taskBusinessType:String? = null
        private set
    var taskEndDate:Long? = null
        private set
    var taskId:String? = null
        private set
    var taskName:String? = null
        private set
    var taskOperator:String? = null
        private set
    var taskOperatorName:String? = null
        private set
    var taskStartTime:Long? = null
        private set
}

/*
 * Summarises every step of a process. processTaskDetails is a list of lists, so steps come grouped
 * rather than flat.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

//流程所有步骤信息
class ProcessAllTaskDetailsNewVO: Serializable {
    var applierName:String? = null
    var processId:String? = null
    var processName:String? = null
    var processStartTime:Long? = null
    var processTaskDetails:ArrayList<ArrayList<ProcessTaskDetails>>? = null
        private set
    /**
     * Unlike the other fields, this is non-null and starts at -1 instead of null.
     */
    var taskCurrentNo: Int = -1
}

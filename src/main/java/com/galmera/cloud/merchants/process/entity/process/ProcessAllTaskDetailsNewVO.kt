/*
 * Describes a process and its tasks as a list of lists of ProcessTaskDetails.
 */
package com.galmera.cloud.merchants.process.entity.process

import java.io.Serializable

class ProcessAllTaskDetailsNewVO : Serializable {
    var processId: String? = null
    /**
     * Starts at -1, which differs from any valid zero-based index.
     */
    var taskCurrentNo = -1
    var processName: String? = null
    val processTaskDetails: ArrayList<ArrayList<ProcessTaskDetails>>? = null
    var applierName: String? = null
    var processStartTime: Long? = null
}

/*
 * Serializable record of one process task, its operator list, and an integer current-task marker
 * defaulting to 0.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

class ProcessTaskDetails : Serializable {
    var taskName: String? = null
    var taskOrderNo: Long? = null
    var taskOperatorName: String? = null
    val taskOperators: ArrayList<TaskOperatorsVO>? = null
    var isCurrentTask: Int? = 0
}

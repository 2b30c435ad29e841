/*
 * Describes one task step; taskOperators is read-only and null, isCurrentTask starts at 0.
 */
package com.galmera.cloud.merchants.process.entity.process

import java.io.Serializable

class ProcessTaskDetails : Serializable {
    var taskName: String? = null
    val taskOperators: ArrayList<TaskOperatorsVO>? = null
    var taskOrderNo: Long? = null
    var isCurrentTask: Int? = 0
    var taskOperatorName: String? = null
}

/*
 * Describes one task as read-only Serializable properties; lacking constructor parameters, every
 * value stays null in Kotlin-created instances.
 */
package com.galmera.cloud.merchants.process.entity.process

import java.io.Serializable

class PreTaskListVO : Serializable {
    val taskId: String? = null
    val processId: String? = null
    val taskName: String? = null
    val taskOperator: String? = null
    val taskBusinessType: String? = null
    val taskStartTime: Long? = null
    val taskEndDate: Long? = null
    val comment: String? = null
    val taskOperatorName: String? = null
}

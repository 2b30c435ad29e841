/*
 * Holds process and task identifiers as read-only properties, all starting as null.
 */
package com.galmera.cloud.merchants.process.entity.process

import com.galmera.cloud.merchants.process.entity.vo.BaseEntity

class ProcessDataVO : BaseEntity() {
    val processId: String? = null
    val processName: String? = null
    val businessType: String? = null
    val taskId: String? = null
    val taskName: String? = null
}

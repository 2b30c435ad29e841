/*
 * Summarises one workflow: id, name, applicant, start and end times, whether it is over, and
 * current task number.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

/**
 * Every property is nullable and read-only after construction.
 */
data class ProcessAllTaskDetailsNew(
        val applierName: String?,
        val isOver: Boolean?,
        val processEndTime: Long?,
        val processId: String?,
        val processName: String?,
        val processStartTime: Long?,
        val taskCurrentNo: Int?
):Serializable

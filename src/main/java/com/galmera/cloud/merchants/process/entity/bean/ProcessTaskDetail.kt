package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 代办工作-审批
 */
data class ProcessTaskDetail(
    val comment: String?,
    val isCurrentTask: Int?,
    val processId: String?,
    val projectId: Int?,
    val taskBusinessType: String?,
    val taskEndDate: Long?,
    val taskId: String?,
    val taskName: String?,
    val taskOperator: String?,
    val taskOperatorName: String?,
    val taskOperators: ArrayList<TaskOperator>?,
    val taskOrderNo: Int?,
    val taskStartTime: String?
) : Serializable

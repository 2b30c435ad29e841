/*
 * Groups a process task's form fields, params, operation details, task details and current task
 * info with untyped business data; serializing it needs each non-null value to be Serializable.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class DynamicBusinessDetail(
    val businessData: Any?,
    val fieldList: ArrayList<ActConfigActinstFormField>?,
    val formKey: String?,
    val operateDetails: ArrayList<TaskOperateDetail>?,
    val paramKey: String?,
    val paramList: ArrayList<ActConfigActinstFormParam>?,
    val processAllTaskDetailsNew: ProcessAllTaskDetailsNew?,
    val processData: CurrentTaskInfo?
) : Serializable

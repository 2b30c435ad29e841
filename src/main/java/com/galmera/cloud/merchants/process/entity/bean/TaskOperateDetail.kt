/*
 * Carries two nullable gateway strings and a non-null list of TaskOperator users in a serializable
 * data class.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable
import java.util.ArrayList

data class TaskOperateDetail(
    val currentGateway: String?,
    val taskGateway: String?,
    val userList: ArrayList<TaskOperator>
) : Serializable

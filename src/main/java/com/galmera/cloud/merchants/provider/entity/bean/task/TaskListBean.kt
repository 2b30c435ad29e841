/*
 * Serializable holder of a task's name, string times and integer state.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

import java.io.Serializable

class TaskListBean constructor(

    var taskName: String,
    var createTime: String,
    var state: Int,
    var msgTime: String

) : Serializable

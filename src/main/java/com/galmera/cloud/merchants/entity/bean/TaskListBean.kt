package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 任务列表
 */
class TaskListBean(
    var taskName: String,
    var createTime: String,
    var state: Int,
    var  msgTime: String
) :Serializable

package com.galmera.cloud.merchants.provider.entity.bean.task

import java.io.Serializable

/**
 * One explanation given for an overdue follow-up task.
 */
class OverTimeRecord : Serializable {
    var id: Int = 0
    var reasonOverdue: String? = null
    var createTime: Long? = null
}

package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * A site notice: one row of the message lists and the body of the message detail. A message
 * about a process carries its processType, processId and taskId.
 */
class MessageListBean : Serializable {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var createdTime: Long? = null
    /** 1: read */
    var isRead: Int = 0
    /** 10 task, 20 personal, 30 system, 40 urging */
    var messageType: Int? = null
    var projectId: Long? = null
    var processId: String? = null
    var processType: String? = null
    var taskId: String? = null
    /** 0: the task is still open */
    var taskCompleteFlag: Int? = null
}

package com.galmera.cloud.merchants.entity.bean

/**
 * Unread site notices of the current project, in all and per message type.
 */
class MessageUnreadBean {
    var totalCount: Int = 0
    /** 10 任务消息 */
    var taskCount: Int = 0
    /** 20 个人消息 */
    var personalCount: Int = 0
    /** 30 系统消息 */
    var systemCount: Int = 0
    /** 40 催办通知 */
    var pressCount: Int = 0
}

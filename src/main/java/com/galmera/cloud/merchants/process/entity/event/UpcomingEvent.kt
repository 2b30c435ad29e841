package com.galmera.cloud.merchants.process.entity.event

/**
 * 待办事项切换事件通知(主要用于切换按钮显示的数字待办数字的变化)
 */
data class UpcomingEvent(
    var upcomingdCount: Int
)

package com.galmera.cloud.merchants.process.entity.event

/**
 * 待办事项状态事件通知(主要用于点击审核按钮成功后把界面的审核按钮的状态改为已审核,防止用户不刷新列表切换到已办的问题)
 */
data class UpcomingListStatusEvent(
    var completeFlag: Int
)

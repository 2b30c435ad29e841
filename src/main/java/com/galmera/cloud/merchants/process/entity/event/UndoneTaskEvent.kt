package com.galmera.cloud.merchants.process.entity.event

/**
 * 待办已办切换事件通知(主要用于切换按钮显示的数字已办数字的变化)
 */
data class UndoneTaskEvent (var undoneCount: Int)

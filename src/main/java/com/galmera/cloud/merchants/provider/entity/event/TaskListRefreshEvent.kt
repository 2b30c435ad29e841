package com.galmera.cloud.merchants.provider.entity.event

/**
 * 任务列表刷新
 */
class TaskListRefreshEvent

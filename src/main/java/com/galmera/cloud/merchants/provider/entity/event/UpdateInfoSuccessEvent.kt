package com.galmera.cloud.merchants.provider.entity.event

/**
 * 任务列表页  更新跟进状态成功后
 */
class UpdateInfoSuccessEvent

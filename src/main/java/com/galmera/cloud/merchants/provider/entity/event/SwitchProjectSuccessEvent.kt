package com.galmera.cloud.merchants.provider.entity.event

/**
 * 切换项目成功事件
 */
class SwitchProjectSuccessEvent

package com.galmera.cloud.merchants.entity.event

/**
 * 功能作用：信息变更成功
 */

class UpdateInfoSuccessEvent

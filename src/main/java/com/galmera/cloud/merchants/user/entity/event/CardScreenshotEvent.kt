package com.galmera.cloud.merchants.user.entity.event

/**
 * Description: CardScreenshotEvent 名片截图
 */
class CardScreenshotEvent

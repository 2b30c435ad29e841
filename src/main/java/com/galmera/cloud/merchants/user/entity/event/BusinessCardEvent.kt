package com.galmera.cloud.merchants.user.entity.event

/**
 * Description: BusinessCardEvent 名片事件
 */
class BusinessCardEvent

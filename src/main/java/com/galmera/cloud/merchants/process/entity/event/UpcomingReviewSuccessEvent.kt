package com.galmera.cloud.merchants.process.entity.event

/**
 * 待办事项审核成功通知
 */
class UpcomingReviewSuccessEvent

package com.galmera.cloud.merchants.entity.event

/**
 * 功能作用：审核结束事件
 */

class UpcomingReviewSuccessEvent

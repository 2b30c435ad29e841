package com.galmera.cloud.merchants.entity.event

/**
 * 预约页面 - 刷新页面原列表
 */
class AppointmentListEvent //刷新页面原列表

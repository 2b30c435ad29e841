package com.galmera.cloud.merchants.provider.entity.event

/**
 * 通知 App 退出指令
 */
class FlutterLogoutEvent

package com.galmera.cloud.merchants.entity.event

/**
 * 线索转客户
 * --通知擦除页面
 */
class ClueTurnEvent //线索转客户事件

package com.galmera.cloud.merchants.entity.dto

/**
 * desc:创建账单-账期标头
 */
class AssistantAccountPeriodTitle

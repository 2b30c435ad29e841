package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * æœ‰æ•ˆçº¿ç´¢åˆ—è¡¨å‚æ•°æ•°æ®æ¨¡å‹
 */
class BaseClueListParam : BaseParamsInfo

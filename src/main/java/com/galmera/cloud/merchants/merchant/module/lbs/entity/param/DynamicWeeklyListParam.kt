package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šåŠ¨æ€æ¨é€å‘¨æŠ¥åˆ—è¡¨è¯·æ±‚å‚æ•°
 */
class DynamicWeeklyListParam : BaseParamsInfo

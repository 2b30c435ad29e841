/*
 * Request parameters for a weekly report detail, carrying the nullable weeklyId.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šå‘¨æŠ¥è¯¦æƒ…è¯·æ±‚å‚æ•°
 */
class WeeklyDetailParamGet : BaseParamsInfo {
    var weeklyId: String? = null
}

package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šä¼ä¸šå…³æ³¨åˆ—è¡¨è¯·æ±‚å‚æ•°
 */
class EnterpriseFollowListParamGet : BaseParamsInfo

package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šèŒä½åˆ—è¡¨è¯·æ±‚å‚æ•°
 */
class EmploymentDetailParamGet : BaseParamsInfo

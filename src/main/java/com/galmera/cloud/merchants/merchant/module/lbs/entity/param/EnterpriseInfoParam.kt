package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šä¼ä¸šä¿¡æ¯è¯·æ±‚å‚æ•°
 */
class EnterpriseInfoParam : BaseParamsInfo

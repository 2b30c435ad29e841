package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼š èŒæ ‡ç­¾ åˆ é™¤ ä¿®æ”¹ å‚æ•° æ¨¡å‹
 */
class CareerMenuParam : BaseParamsInfo

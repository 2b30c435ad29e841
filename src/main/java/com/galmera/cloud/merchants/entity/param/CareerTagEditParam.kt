package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼š èŒåœºè€… æ ‡ç­¾ æ·»åŠ  ä¿®æ”¹ å‚æ•°
 */
class CareerTagEditParam : BaseParamsInfo

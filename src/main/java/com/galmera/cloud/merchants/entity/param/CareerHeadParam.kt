package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼š èŒåœºè€… å¤´éƒ¨ å‚æ•° æ¨¡å‹
 */
class CareerHeadParam : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼š è”ç³»äºº æ•°æ®æ¨¡å‹
 */
class ClientContactParamPost : BaseParamsInfo

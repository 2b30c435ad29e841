package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Descï¼š è”ç³»äºº åˆ—è¡¨ å‚æ•°
 */
class ClientContactParamGet : BaseParamsInfo

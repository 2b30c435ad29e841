package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * modouleï¼šé™„è¿‘å•†å®¶ - åŠ¨æ€æ¨é€è®¾ç½®è¯·æ±‚å‚æ•°
 */
class DynamicPushSettingParamGet : BaseParamsInfo

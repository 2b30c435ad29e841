package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 商户填写跟进记录-
 */
class MerchantWriteFollowUpParamPost : BaseParamsInfo

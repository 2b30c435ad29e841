package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 获取业务公共参数
 */
data class MerchantGeneralConstantListParam(
    var startType : String
): BaseParamsInfo

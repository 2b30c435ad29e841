package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Moments of one enterprise: the enterprise name.
 */
class SingleEnterpriseMomentsParam : BaseParamsInfo {
    var name: String? = null
}

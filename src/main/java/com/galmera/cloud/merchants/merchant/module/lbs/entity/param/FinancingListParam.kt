package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Financing list query: the enterprise name.
 */
class FinancingListParam : BaseParamsInfo {
    var name: String? = null
}

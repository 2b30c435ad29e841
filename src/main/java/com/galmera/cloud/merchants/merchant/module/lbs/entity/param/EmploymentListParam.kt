package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Recruitment list query: the enterprise name.
 */
class EmploymentListParam : BaseParamsInfo {
    var name: String? = null
}

/*
 * Request params naming the customer and project with a remark; all three are nullable Strings.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 判定流失
 */
class DecideTurnoverParam : BaseParamsInfo {
    var customerId: String? = null
    /** 流失原因 */
    var remark: String? = null
    var projectId: String? = null
}

/*
 * Parameters whose projectId defaults to TokenHelper.projectId, read anew at each construction.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class CustomerTransformParam(
        var projectId: String? = TokenHelper.projectId,
        var timeScope: Int = -1
)

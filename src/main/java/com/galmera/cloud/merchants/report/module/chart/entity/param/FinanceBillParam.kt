/*
 * Bill query parameters: projectId from TokenHelper at construction, with timeScope 1 and
 * businessType 1 by default.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class FinanceBillParam(
        var projectId: String? = TokenHelper.projectId,
        var timeScope: Int? = 1,
        var businessType: Int = 1
)

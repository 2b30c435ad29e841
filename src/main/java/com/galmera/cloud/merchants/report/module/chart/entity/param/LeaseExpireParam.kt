/*
 * Lease-expiry query parameters: projectId defaults to TokenHelper.getProjectId(), evaluated at
 * construction, and timeScope defaults to 2.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class LeaseExpireParam(
    var projectId: String? = TokenHelper.getProjectId(),
    var timeScope: Int = 2
)

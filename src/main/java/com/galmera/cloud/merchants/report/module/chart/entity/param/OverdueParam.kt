/*
 * Overdue query parameters: projectId defaults to TokenHelper.getProjectId(), evaluated at
 * construction, and businessType defaults to 1.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class OverdueParam(
    // 项目
    var projectId: String? = TokenHelper.getProjectId(),
    var businessType: Int = 1

)

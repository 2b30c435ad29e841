package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * <p>
 * 储客统计请求参数
 * </p>
 *
 */
data class TalentStatisticsParam(
        var projectId: String? = TokenHelper.getProjectId()
)

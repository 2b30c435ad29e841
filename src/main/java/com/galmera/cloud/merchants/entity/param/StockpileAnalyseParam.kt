package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * <p>
 * 储客分析请求参数
 * </p>
 *
 */
data class StockpileAnalyseParam(
        var projectId: String? = TokenHelper.getProjectId(),
        /**
         * 时限范围,默认是本月 1  所有 2  本季度 3 本年度 4
         */
        var timeScope: Int? = 1
)

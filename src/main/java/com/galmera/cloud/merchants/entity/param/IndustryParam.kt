package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * 客户行业
 */
data class IndustryParam(
        var projectId: String? = TokenHelper.projectId,
        var isDeal: Boolean? = false
)

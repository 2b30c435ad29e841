package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * 应回客户页 入参
 */
data class ClientReturnMainParam(var projectId: String? = TokenHelper.getProjectId(),// 项目ID
                                 var timeScope: Int? = 1 //时间跨度
)

package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 招商管理V2 - 获取 出售资源栋 入参
**/
data class ResourceSellingParam(
   var projectId: String? = TokenHelper.getProjectId(),
   var companyId: Int? = TokenHelper.getTokenInfo()?.companyId
)

package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * 客户列表 入参
 */
data class CustomerParam(var projectId: String? = TokenHelper.getProjectId(), // 项目ID,
                         var companyId: Int? = TokenHelper.getTokenInfo()?.companyId,
                         var isDeal: Boolean? = false, // 是否开单客户
                         var section: Int? = 1, //客户区段 1 A  2 B  3 C
                         var signType: Int? = 2, //签约状态 1 已签 （签订 或 认购）  2 未签
                         var useType: Int? = -1, //用途
                         var timeScope: Int? = 1, //时间跨度
                         var businessType: Int? = 1 // business type, default 1
)

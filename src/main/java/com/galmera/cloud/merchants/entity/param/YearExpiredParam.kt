package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * @ Description： 获取选定年，商户到期合同列表参数
 */
data class YearExpiredParam(var projectId: String? = TokenHelper.getProjectId(), var useType: Int? = -1, var indexType: Int = 1, var contractBusinessType: String = "all")

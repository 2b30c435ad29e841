package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 销售看板 - 客资统计列表
**/
data class SalesCustomerParam(
   var projectId: String = TokenHelper.getProjectId(),//项目id
   var startDate: String? = "",//开始时间 yyyy-mm-dd
   var endDate: String? = ""//结束时间 yyyy-mm
)

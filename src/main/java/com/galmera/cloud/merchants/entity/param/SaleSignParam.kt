package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 销售签约统计-额度
**/
data class SaleSignParam(
   var projectId: String? = TokenHelper.getProjectId(),//项目id
   var useType: Int? = -1,//使用类型
   //1=租赁；2=销售
   var signType: Int = 2,//签约类型
   var timeScope: Int? = 1//是否本月
)

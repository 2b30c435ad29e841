package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/*意向客户回收池列表 参数*/
data class ClientRecycleParam(var projectIds: String? = TokenHelper.projectId
  ) {
}

package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/*关注意向客户列表 参数*/
data class ClientFollowMainParam(var projectId: String? = TokenHelper.projectId,
                                 var intentionalPhase: String? = "") {
}

/*
 * Room reservation data class; when no projectId is passed, it is read from TokenHelper and
 * converted to Long each time an instance is built.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

data class ReserveParam(
    val roomId: Int,
    var reserveRemark: String? = "",
    val projectId:Long = TokenHelper.getProjectId().toLong()
) : BaseParamsInfo

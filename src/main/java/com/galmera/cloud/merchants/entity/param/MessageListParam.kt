package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Name : 短信列表参数
 */
data class MessageListParam(
    var startDate: String = "",
    var endDate: String = "",
    var content: String = ""
) : BaseParamsInfo

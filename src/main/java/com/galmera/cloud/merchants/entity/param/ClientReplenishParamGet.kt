package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 客户待完善信息: 客户 id 和意向阶段 id
 */
class ClientReplenishParamGet(
        var customerId: String? = null,
        var intentionalPhaseId: String? = null
) : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 需求实质列表
 */
class DemandSolutionListParam(
        var demandId: String = ""
        // 需求ID
) : BaseParamsInfo

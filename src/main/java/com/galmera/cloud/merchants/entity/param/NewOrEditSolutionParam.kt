package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.DemandSolutionDetailBean

/**
 * 创建/编辑方案
 */
class NewOrEditSolutionParam(
        var mPostType: String = "intent_data_key",
        var solutionDetailBean: DemandSolutionDetailBean = DemandSolutionDetailBean()
) : BaseParamsInfo

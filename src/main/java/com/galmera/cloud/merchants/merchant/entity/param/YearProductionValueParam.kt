package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description : 保存年度产值目标参数
 */
class YearProductionValueParam(
    var data: List<AddProductionValueParam>,
    var key: String
) : BaseParamsInfo

package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 产值参数
 */
class ProductInfoParam(var list: List<AddProductionValueParam>) : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 区域选择列表
 */
class CountryParam : BaseParamsInfo {

}

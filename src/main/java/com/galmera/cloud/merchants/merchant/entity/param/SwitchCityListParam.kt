package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description : 商鹏切换城市，查询城市列表
 */
class SwitchCityListParam : BaseParamsInfo

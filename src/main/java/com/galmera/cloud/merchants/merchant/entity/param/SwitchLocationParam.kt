package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Description : 获取商鹏分配的城市列表
 */
class SwitchLocationParam : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述:楼层详情
 */
class ResourceFloorDetailsParam : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述:楼栋详情
 */
class ResourceBuildingDetailsParam : BaseParamsInfo

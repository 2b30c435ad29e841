package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 园区(项目)详情: 项目 id
 */
class ResourceParkDetailsParamGet(var id: Long) : BaseParamsInfo

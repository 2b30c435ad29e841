package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述:查询条件数据
 */
class ResourceFilterParam:BaseParamsInfo

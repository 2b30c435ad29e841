package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 企业查询(按名称搜索)
 */
class EnterpriseQuerySearchParam(var name: String) : BaseParamsInfo

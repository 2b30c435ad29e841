package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 企业查询(按企业名称查工商详情)
 */
class EnterpriseQueryDetailParam(var name: String) : BaseParamsInfo

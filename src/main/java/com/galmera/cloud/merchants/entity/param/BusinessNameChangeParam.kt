package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：变更名称
 */

class BusinessNameChangeParam : BaseParamsInfo

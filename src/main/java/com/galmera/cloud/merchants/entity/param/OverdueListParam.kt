package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 逾期未联系
 */
class OverdueListParam : BaseParamsInfo

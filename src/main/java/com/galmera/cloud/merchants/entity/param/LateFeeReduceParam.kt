package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：滞纳金减免增删改查
 */

class LateFeeReduceParam : BaseParamsInfo

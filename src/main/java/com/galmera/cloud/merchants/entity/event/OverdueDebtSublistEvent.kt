package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 * Description: 欠款租户子报表
 */
class OverdueDebtSublistEvent(var mParam: ReportParamGet? = null)

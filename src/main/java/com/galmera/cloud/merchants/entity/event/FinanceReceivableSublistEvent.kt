package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 * Description: 财务应收子报表
 */
class FinanceReceivableSublistEvent(var mParam: ReportParamGet? = null)

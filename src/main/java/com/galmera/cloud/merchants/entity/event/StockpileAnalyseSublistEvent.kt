package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 *@ClassName: StockpileAnalyseSublistEvent
 */

class StockpileAnalyseSublistEvent(var mParam: ReportParamGet? = null)

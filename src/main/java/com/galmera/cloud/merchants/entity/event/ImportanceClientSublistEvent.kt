package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 * Description: 重要客户子报表
 */
class ImportanceClientSublistEvent(var mParam: ReportParamGet? = null)

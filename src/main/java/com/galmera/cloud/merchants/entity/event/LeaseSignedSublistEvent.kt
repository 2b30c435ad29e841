package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 * Description: 新签租约子报表
 */
class LeaseSignedSublistEvent(var mParam: ReportParamGet? = null)

package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 * Description: 租约到期子报表
 */
class LeaseExpireSublistEvent(var mParam: ReportParamGet? = null)

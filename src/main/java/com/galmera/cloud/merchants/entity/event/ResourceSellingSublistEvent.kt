package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 *@ClassName: ResourceSellingSublistEvent
 *@Description: 在售资源明细EVENT
 */
class ResourceSellingSublistEvent(var mParam: ReportParamGet? = null)

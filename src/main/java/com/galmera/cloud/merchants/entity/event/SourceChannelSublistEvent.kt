package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 *@ClassName: SourceChannelSublistEvent
 */
class SourceChannelSublistEvent(var mParam: ReportParamGet? = null)

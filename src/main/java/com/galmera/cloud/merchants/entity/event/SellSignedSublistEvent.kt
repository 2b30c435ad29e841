package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/**
 *@ClassName: SellSignedSublistEvent
 *@Description: 线下认购成交Event
 */
class SellSignedSublistEvent(var mParam: ReportParamGet? = null)

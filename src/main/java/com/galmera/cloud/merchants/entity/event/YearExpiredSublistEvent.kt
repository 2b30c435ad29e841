package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

/*
 * 年度到期列表和客户到期列表eventBus通信实体
 */
class YearExpiredSublistEvent(var mParam : ReportParamGet? = null)

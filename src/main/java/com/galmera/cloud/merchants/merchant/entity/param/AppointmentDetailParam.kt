package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 约访详情
 */
class AppointmentDetailParam(var id: String) : BaseParamsInfo

package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 意向信息
 */
class NewOrEditDemandGeneralParam : BaseParamsInfo

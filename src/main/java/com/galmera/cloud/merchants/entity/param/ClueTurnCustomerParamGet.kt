package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

// 线索转客户 入参
class ClueTurnCustomerParamGet(var cueId: String = "") : BaseParamsInfo

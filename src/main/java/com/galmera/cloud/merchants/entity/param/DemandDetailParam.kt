package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//需求实质详情 url 需要的参数
class DemandDetailParam(var id: String = "") : BaseParamsInfo

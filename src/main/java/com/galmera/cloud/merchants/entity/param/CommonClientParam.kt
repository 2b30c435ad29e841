package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

//通用查询客户信息 入参
class CommonClientParam : BaseParamsInfo {}

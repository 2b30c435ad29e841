package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

// 派发线索 入参
class DispenseClueParam(var realName: String = "" //姓名
) : BaseParamsInfo {
    //操作码
    var operationCode: String? = null
}

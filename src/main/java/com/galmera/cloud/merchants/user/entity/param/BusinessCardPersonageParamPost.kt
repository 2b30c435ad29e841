/*
 * Request body pairing an id with profile text; both are nullable.
 */
package com.galmera.cloud.merchants.user.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 保存个人简介（savePersonInfo）
 */
class BusinessCardPersonageParamPost : BaseParamsInfo {
    var id: Int? = null
    var profile: String? = null
}

package com.galmera.cloud.merchants.merchant.module.lbs.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * Body of the push setting save: the setting's id and its new state (1 on, 0 off).
 */
class DynamicPushSettingParamPost : BaseParamsInfo {
    var id: String? = null
    var dynamicState: Int = 0
}

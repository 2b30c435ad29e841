package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * One news-feed push setting row: its id, the dynamic type's name and whether pushing it is on (1) or off (0).
 */
class DynamicPushSettingBean : Serializable {
    var id: String? = null
    var dynamicName: String? = null
    var dynamicState: Int = 0
}

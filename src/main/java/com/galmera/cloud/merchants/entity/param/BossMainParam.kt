/*
 * Adds a nullable businessType, a selectType starting at 0 and an empty assetTypeId.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BossMainParam : BaseParamsInfo {
    var businessType: String? = null
    var selectType:Int=0
    var assetTypeId : String = ""
}

/*
 * Request parameters holding a room id and a unit type, both nullable and unset by default.
 */
package com.galmera.cloud.merchants.resource.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class UnitCommonDetailParamGet : BaseParamsInfo {
    /**
     * 房间id
     */
    var roomId: Int? = null

    var unitType: Int? = null
}

/*
 * Holds a room id and a sale flag as request parameters for a unit-details lookup, and can be
 * serialized.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import java.io.Serializable

/**
* @Description 招商管理V2 - 资源 单元详情 入参
**/
class ResourceUnitDetailsParam(roomId: Int, sale: Boolean) : BaseParamsInfo, Serializable {
    /**
     * 单元id
     */
    var roomId: Int = 0
    /**
     * 是否售卖
     */
    var sale: Boolean = false

    /**
     * Runs after the property initializers, so the constructor arguments replace the 0 and false
     * defaults.
     */
    init {
        this.roomId = roomId
        this.sale = sale
    }
}

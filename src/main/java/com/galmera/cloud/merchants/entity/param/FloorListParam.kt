/*
 * Gathers the filters for a floor list query: the constructor fills projectId from TokenHelper,
 * every other filter starts null, and paramType selects rent or sale through the companion
 * constants.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

import java.util.ArrayList

class FloorListParam : BaseParamsInfo {

    /**
     * Declared without a value, so the constructor below must assign it.
     */
    var projectId: String

    //多个之间用逗号分开  查全部是：-1
    var subProjectIds: IntArray? = null
    //多个之间用逗号分开
    var buildingIds: IntArray? = null
    var filterSelectBuildings: Boolean? = null
    //最小面积 查全部是：-1
    var minArea: Float? = null
    //最大面积
    var maxArea: Float? = null
    //是否合并面积范围 默认查全部面积
    var combineArea: Boolean? = null

    // 查询key
    var key: String? = null

    // 投资状态
    var investmentStatus: ArrayList<Int>? = null
    //多个之间用逗号分开
    var roomLabel: ArrayList<String>? = null
    //用途 多个之间用逗号分开
    var useTypes: ArrayList<String>? = null

    // 到期时间
    var expireDate: String? = null

    //入参类型：1租赁  2销售
    var paramType = 0

    constructor() {
        projectId = TokenHelper.getProjectId()
    }

    companion object {
        /**
         * 1租赁  2销售
         */
        const val PARAM_TYPE_RENT = 1
        /**
         * paramType starts at 0, which matches neither constant until a caller sets it.
         */
        const val PARAM_TYPE_SALE = 2
    }
}

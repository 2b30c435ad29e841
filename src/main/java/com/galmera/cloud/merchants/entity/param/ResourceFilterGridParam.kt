/*
 * Grid query with a businessType scope, a queryType and an id; the companion defines PROJECT,
 * BUILDING and FLOOR as 1, 2 and 3.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述: 资源网格列表或者房间主页面网格参数
 */
class ResourceFilterGridParam(var businessType:String = "",/*数据权限所属*/):BaseParamsInfo {
    var queryType:Int = 0
    /**
     * Stays -1 until a caller assigns a real id.
     */
    var id:Long = -1
    companion object {
        const val PROJECT = 1
        const val BUILDING = 2
        const val FLOOR = 3
    }
}

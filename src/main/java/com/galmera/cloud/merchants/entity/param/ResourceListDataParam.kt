/*
 * Resource list query with a sale flag, coordinates, an id and names; id defaults to "0" and both
 * coordinates to 0.0.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述:资源数据
 */
class ResourceListDataParam : BaseParamsInfo{
    var isSale:Boolean = false/*是否需要售卖信息*/
    var longitude = 0.0/*经度*/
    var latitude = 0.0/*纬度*/
    var id = "0"
    var buildingName = ""
    var subProjectId = ""
}

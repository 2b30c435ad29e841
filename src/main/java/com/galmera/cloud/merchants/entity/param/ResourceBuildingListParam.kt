/*
 * Building list query; subProjectId stays 0 until set, and isSale asks for sale info.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 描述:资源楼栋列表
 */
class ResourceBuildingListParam : BaseParamsInfo{
    var subProjectId:Int = 0
    var isSale = false/*是否需要售卖信息*/
}

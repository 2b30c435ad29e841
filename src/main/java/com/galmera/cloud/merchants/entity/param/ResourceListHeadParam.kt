/*
 * Two flags for a list header request: sale info and first-load call.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ResourceListHeadParam : BaseParamsInfo {
    var isSale = false//是否需要售卖信息
    var isInit = false//是否初始化调用
}

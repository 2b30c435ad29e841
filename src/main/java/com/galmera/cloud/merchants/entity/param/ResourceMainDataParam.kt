/*
 * Main-page resource query; id defaults to "0", and the name and sub-project fields default to
 * empty strings.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ResourceMainDataParam : BaseParamsInfo {
    var isSale = false//是否需要售卖信息
    var id = "0"
    var buildingName = ""
    var stageName = ""
    var subProjectId = ""
}

/*
 * Resource tree filters: businessType defaults to "1", and the three ids default to empty strings.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ResTreeParam(
    var businessType: String = "1",
    var subId: String = "",
    var buildingId: String = "",
    var floorId: String = ""
) : BaseParamsInfo

/*
 * Holds a manager number plus cue id and name lists, all defaulting empty.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AllotCueParam(
        var managerNo: String = "",
        var cueIdArray: MutableList<Int> = mutableListOf(),
        var cueNameArray: ArrayList<String> = ArrayList()
) : BaseParamsInfo

/*
 * Parameters with a string-keyed map and an integer flag.
 */
package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.util.HashMap

class ApprovalResultParam  : BaseParamsInfo {
    var map: HashMap<String, Any> = HashMap()
    /**
     * Starts at 0, matching neither constant below.
     */
    var flag = 0
    companion object {
        const val APPROVAL = 1
        const val CANCEL = 2
    }
}

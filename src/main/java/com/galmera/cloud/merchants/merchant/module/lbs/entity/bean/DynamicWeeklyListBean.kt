/*
 * Serializable weekly summary row with period, counters and project id, all nullable.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

class DynamicWeeklyListBean : Serializable {

    var id: String? = null
    var managerNo: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var createTime: Long? = null

    var companyCount: Int? = null
    var newsCount: Int? = null
    var changeCount1: Int? = null
    var changeCount2: Int? = null
    var changeCount3: Int? = null
    var changeCount4: Int? = null
    var projectId: String? = null

    private var type: Int = NEW_DYNAMIC

    /**
     * Derives the result from the counters and ignores the stored type field. Example:
     * companyCount 3 with newsCount 0 gives NEW_DYNAMIC, while companyCount 0 or null gives
     * NO_DYNAMIC.
     */
    fun getType(): Int {
        return if (companyCount != null && companyCount != 0 && newsCount != null && companyCount != 0) {
            NEW_DYNAMIC
        } else {
            NO_DYNAMIC
        }
    }

    fun setType(type: Int) {
        this.type = type
    }

    companion object {
        const val NEW_DYNAMIC = 1
        const val NO_DYNAMIC = 2
    }
}

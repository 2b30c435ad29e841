package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.util.ArrayList

class MerchantFollowUpRecordBean : Serializable {
    /**
     *"actualFollowUpTime": 0,
     */
    var actualFollowUpTime: Long = 0
    /**
     *"followUpTime": 0,
     *"id": 1,
     *"status": 1,
     *"contacts": "string",
     *"customerName": "string",
     *"customerParameterName": "string",
     *"deleteFlag": -1,
     *"followUpPlan": "string",
     *"followUpRecord": "string",
     *"managerName": "string",
     *"mobile": "string",
     */
    var followUpTime: Long = 0
    var id: Int = 0
    var status: Int = 0
    var contacts: String = ""
    var customerName: String = ""
    var customerParameterName: String = ""
    /**
     * Defaults to -1, unlike the other Int fields here, which start at 0.
     */
    var deleteFlag: Int = -1
    var followUpPlan: String = ""
    var followUpRecord: String = ""
    var managerName: String = ""
    var mobile: String = ""
    /**
     * Starts as an empty list, so it can be read or appended to without a null check.
     */
    var overdueExplanation: MutableList<OverTimeRecord> = ArrayList()
}

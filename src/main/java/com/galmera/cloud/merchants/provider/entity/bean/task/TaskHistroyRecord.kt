/*
 * Mutable holder for one follow-up record; every field has a default, and overdue explanations
 * start as an empty list.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

class TaskHistroyRecord {
    var actualFollowUpTime: Long = 0
    var followUpTime: Long = 0
    var id = 0
    var status = 0
    var contacts: String =""

    var customerName: String =""
    var customerParameterName: String =""
    /**
     * Starts at -1, unlike the other integer fields.
     */
    var deleteFlag = -1
    var followUpPlan: String =""
    var followUpRecord: String =""
    var managerName: String =""
    var mobile: String =""

    var overdueExplanation: MutableList<OverTimeRecord> = ArrayList()

}

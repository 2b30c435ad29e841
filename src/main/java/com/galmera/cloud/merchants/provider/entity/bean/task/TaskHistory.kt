/*
 * Mutable holder for one task's follow-up history, with defaulted fields and an initially empty
 * list of record entries.
 */
package com.galmera.cloud.merchants.provider.entity.bean.task

class TaskHistory {
    var actualFollowUpTime: Long = 0
    var followUpTime: Long = 0
    var id = 0
    var status = 0
    var contacts: String = ""
    var customerName: String = ""
    var customerParameterName: String = ""
    /**
     * Starts at -1, unlike the zero-defaulted integer fields.
     */
    var deleteFlag = -1
    var managerName: String = ""
    var mobile: String = ""

    var followUpRecordList: MutableList<TaskHistroyRecord> = mutableListOf()

}

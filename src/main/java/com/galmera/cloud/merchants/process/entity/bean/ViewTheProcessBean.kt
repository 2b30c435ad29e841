/*
 * Holds one approval process for display: applicant, definition name and id, start time, and each
 * approval step as its own list of task details. Every property starts null until filled.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessTaskDetails

import java.io.Serializable
import java.util.ArrayList

/**
 * As Serializable, instances can be written whole only if every nested ProcessTaskDetails can be
 * serialized too.
 */
class ViewTheProcessBean : Serializable {

    // 该字段表示流程已走到的位置, 例如2表示第三个流程对象
    var taskCurrentNo: Int? = null

    // 流程申请人姓名
    var applierName: String? = null

    // 流程定义名称
    var processName: String? = null

    // 流程创建时间
    var processStartTime: Long? = null

    // 流程定义Id
    var processId: String? = null

    // 流程任务,第一个ArrayList<ProcessTaskDetails>表示第一个审批节点对象
    // 流程经过几步审批，ArrayList<ArrayList<ProcessTaskDetails>>的size就为几，
    // ArrayList<ArrayList<ProcessTaskDetails>>的size为几，在上面的字段taskCurrentNo对应查
    val processTaskDetails: ArrayList<ArrayList<ProcessTaskDetails>>? = null

}

package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

/**

"comment" : "", // 备注或评语
"completeFlag" : 1, // 完成标识,0:未完成,1:通过,2:驳回
"completeTime" : 0, // 完成时间
"deleteFlag" : 0, // 删除标志
"departmentName" : "测试部门", // 人员所属岗位名称
"headPhoto" : "", // 头像
"processName" : "流程名称", // 流程名称
"processType" : "11111", // 流程类型
"taskBusinessType" : "", // 业务类型
"taskId" : 313, // 任务id
"taskStartTime" : 0, // 任务开始时间
"taskStatus" : 1, // 审批状态,1表示通过,0表示驳回
"userName" : "", // 操作人姓名
"userNo" : "0" // 操作人id

 **/
data class TaskOperator(

        val comment: String?,
        val completeFlag: Int?,
        val completeTime: Long?,
        val deleteFlag: Int?,
        val departmentName: String?,
        val headPhoto: String?,
        val processName: String?,
        val processType: String?,
        val taskBusinessType: String?,
        val taskId: String?,
        val taskStartTime: Long?,
        val taskStatus: Int?,
        val userName: String?,
        val userNo: String?
):Serializable

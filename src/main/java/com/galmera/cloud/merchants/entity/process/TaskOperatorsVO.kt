package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

/**
 * Fields left unset keep sentinels: -1 for flags and status, 0 for times, empty strings for text.
 */
class TaskOperatorsVO : Serializable {
    var completeTime:Long?=0 //任务完成时间
    var deleteFlag:Int?=-1 //删除
    var departmentName:String?="" //部门名称
    var processName:String?="" //流程名称
    var processType:String?="" //流程类型
    var taskBusinessType:String?="" //任务业务类型
    var taskId:String?="" //任务id
    var taskStartTime:Long?=0 //任务开始时间
    var taskStatus:Int?=-1 //任务状态
    var userName:String?="" //处理人
    var userNo:String?="" //执行员工编号
    var comment:String?="" // 流程提交的审批意见
}

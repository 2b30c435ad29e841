/*
 * Serializable per-user task entry with status fields. Integer flags default to -1, strings to
 * empty and times to 0.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

class UserListVO : Serializable { //用户列表的实体类
    var completeFlag: Int? = -1
    var deleteFlag: Int? = -1
    var departmentName: String? = ""
    var processName: String? = ""
    var taskId: String? = ""
    var taskStartTime: Long? = 0
    //任务完成时间
    var completeTime: Long? = 0
    var taskStatus: Int? = -1
    var userName: String? = ""
    var userNo: String? = ""
    var comment: String? = ""
}

/*
 * Holds the current and task gateway IDs and the user list for a process operation. Only userList
 * is read-only outside the class.
 */
package com.galmera.cloud.merchants.entity.process

import java.io.Serializable

//操作的信息
class OperateDetails : Serializable {
    var currentGateway:String? = null//当前所处网关id
    var taskGateway:String? = null//当前任务所属网关id
    var userList:List<UserListVO>? = null
        private set
}

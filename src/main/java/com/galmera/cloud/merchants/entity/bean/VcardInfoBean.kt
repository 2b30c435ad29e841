/*
 * Serializable employee contact card: id defaults to 0, and the other fields are nullable and
 * start empty or null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class VcardInfoBean : Serializable{
    var id: Int = 0//id
    var managerNo: String? = ""//工号
    var departmentNames: Array<String>? =
        null//部门全路径，部门名称间用"/"隔开
    var realName: String? = ""//员工姓名
    var email: String? = ""//邮箱
    var headPhoto: String? = ""//头像
    var mobile: String? = ""//手机号
}

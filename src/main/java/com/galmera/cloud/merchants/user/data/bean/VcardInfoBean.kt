package com.galmera.cloud.merchants.user.data.bean

import java.io.Serializable

/**
 * 个人资料（UserService.getPeopleInfo）
 */
class VcardInfoBean : Serializable {
    var id: Int = 0//id
    var managerNo: String? = ""//工号
    var departmentNames: Array<String>? = null//部门
    var realName: String = ""//员工姓名
    var email: String = ""//邮箱
    var headPhoto: String? = ""//头像
    var mobile: String? = ""//手机号
    var gender: String = ""//性别 1男 2女
    var companyName: String? = ""//公司名称
}

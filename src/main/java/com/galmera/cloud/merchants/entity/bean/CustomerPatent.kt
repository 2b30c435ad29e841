/*
 * Serializable patent record whose four text fields all default to empty strings.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerPatent : Serializable {
    var applicationDate = ""//申请时间
    var name = ""//	专利名称
    var publishNumber = ""//	公开号
    var registrationNumber = ""//注册证编号
}

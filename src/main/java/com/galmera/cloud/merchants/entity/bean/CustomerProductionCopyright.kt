package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * Dates are kept as plain strings with no parsing.
 */
class CustomerProductionCopyright : Serializable {
    var creationTime = ""//	创作完成日期
    var firstReleaseTime = ""//首次发表日期
    var name = ""//名称
    var registrationNumber = ""//注册号
    var registrationTime = ""//注册时间
    var type = ""//类型
}

/*
 * Holds one trademark record for a customer as plain strings, each defaulting to empty, and is
 * Serializable so it can be passed as a whole.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerBrandInfo : Serializable {

    /**
     * 申请/注册日期
     */
    var applicationDate: String = ""

    /**
     * 申请公司名称
     */
    var name: String = ""

    /**
     * 注册号
     */
    var registrationNumber: String = ""

    /**
     * 商标名称
     */
    var trademark: String = ""

    /**
     * 商标状态
     */
    var trademarkStatus: String = ""

    /**
     * 商标类型
     */
    var type: String = ""

}

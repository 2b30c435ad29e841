/*
 * Every field, dates included, is a nullable String that defaults to null; the class only holds
 * data and has no logic.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 软件著作权 / 作品著作权（两个列表共用），字段可为空
 */
class EnterpriseSoftwareCopyrightBean : Serializable {
    var name: String? = null
    var shortName: String? = null
    var approvalDate: String? = null
    var number: String? = null
    var typeNum: String? = null
    var version: String? = null
    var type: String? = null
    var typeName: String? = null
    var successDate: String? = null
    var firstDate: String? = null
}

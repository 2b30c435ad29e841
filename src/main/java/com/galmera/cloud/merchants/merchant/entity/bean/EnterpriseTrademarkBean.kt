/*
 * Serializable trademark row; its six fields are nullable Strings, and dates and status stay as
 * raw text.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 商标信息，字段可为空
 */
class EnterpriseTrademarkBean : Serializable {
    var imageName: String? = null
    var company: String? = null
    var regNumber: String? = null
    var typeName: String? = null
    var applyDate: String? = null
    var status: String? = null
}

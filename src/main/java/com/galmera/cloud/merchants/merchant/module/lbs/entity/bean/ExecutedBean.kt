package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * Content of an untrustworthy / executed moment (type 5), parsed from the moment's JSON content.
 */
class ExecutedBean {
    var court: String? = null
    var amount: String? = null
    var status: String? = null
}

package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * @description: 失信被执行
 */
class LosePromiseBean {

    /**
     * Every field is nullable, so a missing court or case number must be handled.
     */
    var court: String? = null //执行法院
    var executionStatus: String? = null //履行情况
    var docNumber: String? = null //案号

}

package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

/**
 * @description:  经营异常
 */
class ManageExceptionBean {


    /**
     * Dates stay raw strings, and any field, including the removal pair, may be null.
     */
    var inReason: String? = null //列入原因
    var inDate: String? = null //列入日期
    var outReason: String? = null //移出原因
    var outDate: String? = null //移出日期
}

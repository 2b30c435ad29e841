/*
 * Holds menu code strings, and CLU_MANGER and FOLLOW_UP share one value.
 */
package com.galmera.cloud.merchants.provider.global

object AuthMenuCode {

    /** 我的业绩*/
    val TWO_LEVEL: String = "A000311"

    /** 我的客户*/
    val CUSTOMER = "A000028"

    /**
     * 线索管理
     */
    val CLU_MANGER: String = "A000156"

    /** 我的跟进*/
    val FOLLOW_UP = "A000156"

}

/*
 * Collects merchant integer codes and string keys; values are unique only within each group.
 */
package com.galmera.cloud.merchants.global

object MerchantConstant {

    const val MERCHANT_MAIN_H_2_L = 1

    const val MERCHANT_MAIN_H_3_T = 2

    const val MERCHANT_MAIN_H_2_T = 3

    const val MERCHANT_MAIN_VERCAL = 4

    const val INTERCEPTOR_MERCHANT_DETAILS = 8
    /**
     * These reuse 1 and 2, the values of MERCHANT_MAIN_H_2_L and MERCHANT_MAIN_H_3_T, so codes
     * from different groups cannot be told apart by value.
     */
    const val NEW_CUSTOMER_CONTACT_ENTER = 1
    const val NEW_CUSTOMER_CONTACT_SCAN = 2

    /**
     * 未分配(意向客户)的状态
     */
    const val UNASSIGNED = "UnAssigned"
    const val ASSIGNED = "Assigned"

    /**
     * 是否已通过约看申请的标记
     */
    const val HAS_APPOINTMENT_FLAG = "has_appointment_flag"
    /**
     * 线索公海id普通字段
     */
    const val CUSTOMER_CLUE_RESOURCE_POOL_ID = "customer_clue_resource_pool_id"
    /**
     * 是否是已分配客户转线索字段
     */
    const val CUSTOMER_CLUE_RESOURCE_POOL_FROM_SOURCE = "customer_clue_resource_pool_from_source"
}

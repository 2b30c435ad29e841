/*
 * Holds one constant record for a company and project; the payment and modifier fields are typed
 * non-null Any, so they accept any value type.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

/**
 * As a data class it gets equals, hashCode, copy and toString over all twenty-one read-only
 * constructor properties.
 */
data class UrgingPaymentBean(
    val companyId: Int,
    val constantName: String,
    val constantType: String,
    val constantValue: Int,
    val createTime: Long,
    val creator: String,
    val deleteFlag: Int,
    val id: Int,
    val modifer: Any,
    val modifyTime: Any,
    val payAmount: Any,
    val payDate: Any,
    val payDateType: Any,
    val payEvent: Any,
    val payRate: Any,
    val projectId: Int,
    val sortNum: Int,
    val subProjectId: Any,
    val systemDataFlag: Int,
    val useType: Int,
    val value: String
)

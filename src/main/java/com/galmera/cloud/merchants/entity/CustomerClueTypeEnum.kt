/*
 * Scans values() in declaration order for the entry whose code matches: code 3 gives FOLLOWED_UP,
 * and codes 0 or 9 give TO_BE_CONFIRMED.
 */
package com.galmera.cloud.merchants.entity

import com.galmera.cloud.merchants.merchant.entity.bean.AppointmentDetailBean

/**
 * 预约状态的文字(同 AppointmentStatus 的码表); 未知状态按"待确认".
 * newInstance 收下预约详情和是否在资源池, 状态文字只取决于 code.
 */
enum class CustomerClueTypeEnum(val code: Int, val desc: String) {
    TO_BE_CONFIRMED(1, "待确认"),
    TO_BE_FOLLOWED_UP(2, "待跟进"),
    FOLLOWED_UP(3, "已跟进"),
    CANCELLED(4, "已取消");

    companion object {
        /**
         * Only code is read; the suppression hides the unused warning for data and inResourcePool.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(code: Int, data: AppointmentDetailBean?, inResourcePool: Boolean?): CustomerClueTypeEnum =
            values().firstOrNull { it.code == code } ?: TO_BE_CONFIRMED
    }
}

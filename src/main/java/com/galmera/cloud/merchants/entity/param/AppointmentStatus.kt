/*
 * Maps appointment status codes 1 to 4 to a drawable background, an ARGB text color and a label,
 * and turns an incoming code back into its constant.
 */
package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.merchant.R

/**
 * 预约状态
 */
enum class AppointmentStatus(
    var code: Int,
    var backgroundResource: Int,
    var textColor: Int,
    var desc: String
) {
    /**
     * Hex ARGB literals exceed the Int range and are Long, so toInt keeps the low 32 bits as a
     * signed Int.
     */
    TO_BE_CONFIRMED(
        1,
        R.drawable.customer_appointment_clue_to_be_confirm_text_bg,
        0xFFFF8991.toInt(),
        "待确认"
    ),
    TO_BE_FOLLOWED_UP(
        2,
        R.drawable.customer_appointment_clue_to_be_followed_up_text_bg,
        0xFF0081FF.toInt(),
        "待跟进"
    ),
    FOLLOWED_UP(
        3,
        R.drawable.customer_appointment_clue_followed_up_text_bg,
        0xFF3AC28C.toInt(),
        "已跟进"
    ),
    CANCELLED(
        4,
        R.drawable.customer_appointment_clue_cancelled_text_bg,
        0xFFA5ADB7.toInt(),
        "已取消"
    );

    companion object {


        /**
         * 按 code 查找状态，未匹配时返回 TO_BE_CONFIRMED
         */
        fun newInstance(code: Int?): AppointmentStatus {
            // Scans constants in declaration order, so code 3 returns FOLLOWED_UP on the third
            // pass, while a null code never matches.
            values().forEach {
                val itemCode = it.code
                if (code != null && code == itemCode) {
                    return it
                }
            }
            return TO_BE_CONFIRMED
        }


    }
}

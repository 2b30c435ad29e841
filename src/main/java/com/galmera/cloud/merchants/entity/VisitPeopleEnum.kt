/*
 * Maps an integer visitor-count code to one of four headcount ranges.
 */
package com.galmera.cloud.merchants.entity

enum class VisitPeopleEnum(var code: Int, var desc: String) {

    UNDETERMINED(1, "待定"),
    ONE_THREE(2, "1-3人"),
    FOUR_SEVEN(3, "4-7人"),
    MORE_SEVEN(4, "7人以上");

    companion object {
        /**
         * Looks up by code; any unmatched number, such as 0 or 5, falls back to UNDETERMINED.
         */
        fun getDesc(value: Int): VisitPeopleEnum {
            for (vpe in VisitPeopleEnum.values()) {
                if (value == vpe.code) {
                    return vpe
                }
            }
            return UNDETERMINED
        }
    }
}

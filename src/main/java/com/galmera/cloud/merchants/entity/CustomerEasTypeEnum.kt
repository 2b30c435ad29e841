/*
 * Resolves customer-type constants from strings, by display label or by stored value, and falls
 * back to ENTERPRSE when nothing matches, so callers always get a non-null constant.
 */
package com.galmera.cloud.merchants.entity

enum class CustomerEasTypeEnum(var value: String, var desc: String) {
    PERSONAL("personal", "个人"),
    ENTERPRSE("enterprise", "企业"),
    BUSINESS("individual_business", "工商个体");

    companion object {
        fun getDesc(desc: String): CustomerEasTypeEnum {
            for (cete in CustomerEasTypeEnum.values()) {
                if (desc == cete.desc) {
                    return cete
                }
            }
            return ENTERPRSE
        }

        /**
         * Matches on value, so "individual_business" yields BUSINESS.
         */
        fun getValue(value: String): CustomerEasTypeEnum {
            for (cete in CustomerEasTypeEnum.values()) {
                if (value == cete.value) {
                    return cete
                }
            }
            return ENTERPRSE
        }
    }
}

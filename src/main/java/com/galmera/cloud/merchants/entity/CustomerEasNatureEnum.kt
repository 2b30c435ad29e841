/*
 * Resolves customer-nature constants from strings, by stored value or by display label; both
 * lookups scan in declaration order and fall back to OUTCUSTOMER.
 */
package com.galmera.cloud.merchants.entity

enum class CustomerEasNatureEnum(var value: String, var desc: String) {
    INNERCUSTOMER("innerCustomer", "内部客户"),
    OUTCUSTOMER("outCustomer", "外部客户");

    companion object {
        /**
         * Compares code with each value, so "innerCustomer" yields INNERCUSTOMER.
         */
        fun getDesc(code: String): CustomerEasNatureEnum {
            for (cene in CustomerEasNatureEnum.values()) {
                if (code == cene.value) {
                    return cene
                }
            }
            return OUTCUSTOMER
        }

        fun getValue(des: String): CustomerEasNatureEnum {
            for (cene in CustomerEasNatureEnum.values()) {
                if (des == cene.desc) {
                    return cene
                }
            }
            return OUTCUSTOMER
        }
    }
}

/*
 * Buckets registered capital into six ranges, each keyed by a lower_upper code, with the top
 * bucket left open-ended.
 */
package com.galmera.cloud.merchants.entity

enum class RegisteredCapitalEnum(var code: String, var desc: String) {
    RC_0_100("0_100", "100万以下"),
    RC_100_200("100_200", "100-200万"),
    RC_200_500("200_500", "200-500万"),
    RC_500_1000("500_1000", "500-1000万"),
    RC_1000_5000("1000_5000", "1000-5000万"),
    RC_5000("5000_", "5000万以上");
}

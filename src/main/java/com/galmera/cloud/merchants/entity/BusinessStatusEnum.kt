/*
 * Pairs each business status code string with a display label, and offers no lookup from either
 * side back to a constant.
 */
package com.galmera.cloud.merchants.entity

enum class BusinessStatusEnum(var code: String, var desc: String) {
    LIVE("live", "营业中"),
    REVOKED("revoked", "吊销"),
    WRITENOFF("writenoff", "注销"),
    CLEARING("clearing", "清算中"),
    MOVEOUT("moveout", "迁出"),
    CANCELLED("cancelled", "撤销"),
    CLOSED("closed", "停业"),
    REGISTERING("registering", "筹建"),
    WRITINGOFF("writingoff", "拟注销"),
    ABNORMAL("abnormal", "开业经营异常"),
    EXPIRED("expired", "经营期限届满"),
    OTHER("other", "其他");
}

/*
 * Holds constant base addresses for the admin, BUG and update APIs, and a 45000 timeout value.
 */
package com.galmera.cloud.merchants.biz.config

object MerchantsConfig {

    /** API的域名 */
    val API_ADMIN = "https://api.merchants.example:9982/"

    val BUG = "http://203.0.113.10:8002/admin/"

    /**
     * 提供商更新接口Url
     */
    val UPDATE_URL = "https://api.merchants.example:9982/system/api/"

    val TIME_OUT = 45000L
}

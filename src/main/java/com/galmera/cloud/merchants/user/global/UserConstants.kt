package com.galmera.cloud.merchants.user.global

/**
 * Description: UserConstants
 */
object UserConstants {

    /**
     * 验证码ID
     */
    val CAPTCHA_ID = "YOUR_CAPTCHA_ID"
}

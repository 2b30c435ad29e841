/*
 * Holds one captcha identifier constant shared by user-account code.
 */
package com.galmera.cloud.merchants.service

object UserConstants {

    val CAPTCHA_ID = "YOUR_CAPTCHA_ID"
}

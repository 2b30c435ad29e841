package com.galmera.cloud.merchants.provider.util

/**
 * 描述　: 手机号、座机号、邮箱格式校验
 */
object VerifyUtil {

    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    /** 11 digits starting with 1: numbers of new number ranges pass too */
    private val MOBILE_UPGRADE = Regex("^1\\d{10}$")
    /** area code (optional, may be joined with "-") + 7..8 digits + optional extension, or 400/800 numbers */
    private val PHONE = Regex("^((0\\d{2,3})-?)?[1-9]\\d{6,7}(-\\d{1,6})?$|^[48]00-?\\d{3}-?\\d{4}$")
    private val EMAIL = Regex("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    /** also accepts internationalised (non ASCII) local parts and domains */
    private val EMAIL_UPGRADE = Regex("^[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+$")

    fun isMobile(mobile: String?): Boolean = mobile != null && MOBILE.matches(mobile)

    fun isMobileUpgrade(mobile: String?): Boolean = mobile != null && MOBILE_UPGRADE.matches(mobile.trim())

    fun isPhone(phone: String?): Boolean = phone != null && PHONE.matches(phone)

    fun isEmailAddress(email: String?): Boolean = email != null && EMAIL.matches(email)

    fun isEmailAddressUpgrade(email: String?): Boolean = email != null && EMAIL_UPGRADE.matches(email.trim())
}

/*
 * Holds the inputs for a lease-fee calculation and keeps endDate one day short of startDate plus
 * the term in years; postpone computes it on construction and again in onRecalculateEnd, and
 * assigning startDate alone does not update endDate.
 */
package com.galmera.cloud.merchants.entity.param

import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Descï¼šæ™ºèƒ½åŠ©æ‰‹-åˆ†é…ç§Ÿè´¹å‚æ•°è®¡ç®—
 */
open class AssistantSubLeaseTermParam : Serializable {

    constructor() {
        startDate = Date().time
        // Drops the milliseconds so the start falls on a whole second, e.g. 1700000000123 becomes
        // 1700000000000.
        startDate -= startDate % 1000
        endDate = postpone(startDate, leaseTerm)
    }

    /**
     * æˆ¿äº§å”®å–ä»·æ ¼
     * å•ä½ï¼šä¸‡
     */
    var propertyPrice: Double? = null

    /**
     * æ”¶è´¹ç§Ÿé‡‘
     * å•ä½ï¼šå…ƒ/m2/æ—¥
     */
    var rentalPrice: Double? = null

    /**
     * ç§Ÿé‡‘ä¿ç•™paramä½å°æ•°
     */
    var rentDecimal = 2

    /**
     * æ”¶è´¹æœŸé™
     * å•ä½ï¼šå¹´
     */
    var leaseTerm = 3f

    /**
     * ç§ŸæœŸå¼€å§‹æ—¥æœŸ
     * å•ä½ï¼šæ¯«ç§’
     */
    var startDate: Long = 0

    /**
     * ç§ŸæœŸç»“æŸæ—¥æœŸ
     * å•ä½ï¼šæ¯«ç§’
     */
    var endDate: Long = 0

    /**
     * é‡ç®—æ–°ç§ŸæœŸ
     */
    fun setNewLeaseTerm(leaseTerm: Float) {
        this.leaseTerm = leaseTerm
        onRecalculateEnd()
    }

    /**
     * é‡ç®—ç§ŸæœŸç»“æŸæ—¥æœŸ
     */
    fun onRecalculateEnd() {
        // A term of zero or less leaves the previous endDate unchanged.
        if (leaseTerm > 0) {
            endDate = postpone(startDate, leaseTerm)
        }
    }

    /**
     * è®¡ç®—ç§ŸæœŸç»“æŸæ—¥æœŸ
     */
    private fun postpone(start: Long, term: Float): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = start
        // Fractional years are truncated to whole months: 2.5 gives 30, and 0.05 gives 0.
        calendar.add(Calendar.MONTH, (term * 12).toInt())
        // one day before the same date after the term
        return calendar.timeInMillis - 86400000
    }
}

/*
 * Event carrying a count, which is zero when none is given.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.event

class EmployCountEvent(
    val count: Int = 0
) {
}

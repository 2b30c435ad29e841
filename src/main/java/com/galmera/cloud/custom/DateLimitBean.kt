/*
 * Serializable holder of an Int and a Long, both defaulting to zero.
 */
package com.galmera.cloud.custom

import java.io.Serializable

class DateLimitBean(
    var canUse: Int = 0,
    var date: Long = 0
) : Serializable

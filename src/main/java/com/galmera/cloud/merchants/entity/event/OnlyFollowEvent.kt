/*
 * Holds a type and an only-follow flag, both with defaults.
 */
package com.galmera.cloud.merchants.entity.event

data class OnlyFollowEvent(var type: Int = 0, var onlyFollow: Boolean = false)

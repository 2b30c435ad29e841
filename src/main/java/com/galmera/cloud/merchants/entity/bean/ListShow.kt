/*
 * Holds an optional total count that stays null until it is set.
 */
package com.galmera.cloud.merchants.entity.bean

data class ListShow(var totalCount: Int? = null)

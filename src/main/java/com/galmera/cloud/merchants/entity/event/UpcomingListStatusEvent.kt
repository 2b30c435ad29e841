/*
 * Data class holding a single mutable integer completion flag value.
 */
package com.galmera.cloud.merchants.entity.event

data class UpcomingListStatusEvent(var completeFlag: Int)

/*
 * Data class holding one mutable count; equality compares only that count.
 */
package com.galmera.cloud.merchants.entity.event

data class UpcomingEvent(var upcomingdCount: Int)

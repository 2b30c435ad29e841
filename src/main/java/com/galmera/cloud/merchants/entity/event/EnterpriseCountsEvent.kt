/*
 * Holds a single integer count as an immutable value.
 */
package com.galmera.cloud.merchants.entity.event

data class EnterpriseCountsEvent(val count: Int)

/*
 * Data event carrying one required integer; equality compares that value.
 */
package com.galmera.cloud.merchants.entity.event

data class CustomerListRefreshEvent(val value: Int)

/*
 * Value-equal event pairing a business type with a customer id.
 */
package com.galmera.cloud.merchants.merchant.module.common.event

data class FinishEvent(val businessType : Int, val customerId: String) {}

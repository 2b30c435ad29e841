/*
 * Holds one mutable contact total, defaulting to zero.
 */
package com.galmera.cloud.merchants.entity.event

data class MerchantCustomerContactListEvent(var totalContact: Int = 0 //总联系人
)

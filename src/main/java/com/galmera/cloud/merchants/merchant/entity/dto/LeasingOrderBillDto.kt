/*
 * Pairs a tab key with a map of bill groups keyed by string.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import com.google.gson.internal.LinkedHashTreeMap

data class LeasingOrderBillDto(var tabKey: String? = null,
                               var bills: LinkedHashTreeMap<String, BillDto>? = null)

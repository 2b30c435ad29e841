package com.galmera.cloud.merchants.entity.param

/**
 * The legacy customer list's query (/Merchant/ClientSearch searches with it by name).
 */
typealias CustomerSearchParam = MerchantClientListParam

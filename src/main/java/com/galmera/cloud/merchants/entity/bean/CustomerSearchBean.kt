package com.galmera.cloud.merchants.entity.bean

/**
 *搜索: a customer of the legacy customer list's search (/Merchant/ClientSearch), as that list's request answers it
 */
typealias CustomerSearchBean = MerchantClientListBean

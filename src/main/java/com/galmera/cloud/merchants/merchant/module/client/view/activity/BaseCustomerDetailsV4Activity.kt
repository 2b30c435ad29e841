package com.galmera.cloud.merchants.merchant.module.client.view.activity

/**
 * Distinct page-type ints for the details, clue and PUB_RES pages.
 */
const val CUSTOMER_PAGE_DETAILS = 0
const val CUSTOMER_PAGE_CLUE = 1
const val CUSTOMER_PAGE_PUB_RES = 2

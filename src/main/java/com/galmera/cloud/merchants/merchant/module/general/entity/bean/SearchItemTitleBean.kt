/*
 * Search entry carrying a single title text on top of the shared search fields.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.bean

data class SearchItemTitleBean(var content: String): SearchBaseBean()

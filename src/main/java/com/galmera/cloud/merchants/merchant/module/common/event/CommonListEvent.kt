/*
 * Event reporting a list's total count, search state, list type and customer id.
 */
package com.galmera.cloud.merchants.merchant.module.common.event

class CommonListEvent(val count : Int = 0,
                      val isSearchPage : Boolean = false,
                      val type : Int = 0,
                      val customerId: String? = "")

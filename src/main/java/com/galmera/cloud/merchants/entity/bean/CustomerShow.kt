/*
 * Serializable key-value pair with an optional resource id, defaulting to null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class CustomerShow(val key : String? ,val value : String?,val resourceId: String? = null) : Serializable

/*
 * Serializable reset result holding an optional message and a numeric code that defaults to 200.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ResetPwdBean(
 var message: String? = "",
 var code: Int = 200
) : Serializable

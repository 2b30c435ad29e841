/*
 * Serializable result: nullable message defaults to empty, code defaults to 200.
 */
package com.galmera.cloud.merchants.user.data.bean

import java.io.Serializable

data class ResetPwdBean(var message: String? = "", var code: Int = 200) : Serializable

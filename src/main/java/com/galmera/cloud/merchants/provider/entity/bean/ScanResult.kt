/*
 * Immutable, serializable result of a scan, carrying a flag, code, message, jwt and token.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class ScanResult(
        val aBoolean: Boolean,
        val code: String,
        val jwt: String,
        val message: String,
        val token: String
):Serializable

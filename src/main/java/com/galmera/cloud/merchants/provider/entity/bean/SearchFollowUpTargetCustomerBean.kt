/*
 * Serializable customer row returned by a follow-up target search; only contactName is nullable,
 * and it defaults to null.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class SearchFollowUpTargetCustomerBean(
        var contactName : String? = null,
        var id : String,
        var mobile : String,
        var name : String,
        var businessType : String
):Serializable

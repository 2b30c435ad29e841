/*
 * Serializable pair of a name and a remaining amount, both nullable and defaulting to null.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import java.io.Serializable

data class ItemBean(
    var itemName: String? = null,
    var remainingAmount: String? = null) : Serializable

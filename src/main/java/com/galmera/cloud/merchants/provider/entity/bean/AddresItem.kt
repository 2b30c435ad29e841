/*
 * Serializable address record; every field defaults to empty, so it can be built without
 * arguments.
 */
package com.galmera.cloud.merchants.provider.entity.bean

data class AddresItem(
    var country: String = "",
    var locality: String = "",
    var postal_code: String = "",
    var street: String = "",
    var type: List<String> = ArrayList()
) : java.io.Serializable

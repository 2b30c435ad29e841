/*
 * Serializable phone number with its type labels; defaults to an empty number and an empty list.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable
import java.util.ArrayList

data class TelephoneItem(
        var number: String = "",
        var type: List<String> = ArrayList()
) : Serializable

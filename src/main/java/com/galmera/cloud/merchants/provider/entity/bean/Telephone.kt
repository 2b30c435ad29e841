/*
 * Serializable TelephoneItem plus a position string; by default both are empty.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class Telephone(
        var item: TelephoneItem = TelephoneItem(),
        var position: String = ""
) : Serializable

/*
 * Serializable holder pairing a NameItem with a position string, empty by default.
 */
package com.galmera.cloud.merchants.provider.entity.bean

import java.io.Serializable

data class Name(
    var item: NameItem = NameItem(),
    var position: String = ""
) : Serializable

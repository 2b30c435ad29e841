/*
 * Serializable holder of four nullable strings that default to empty. Because it is a plain class,
 * equality is reference identity.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class EnclosureBean(
        var name: String? = "",
        var status: String? = "",
        var uid: String? = "",
        var value: String? = ""
) : Serializable

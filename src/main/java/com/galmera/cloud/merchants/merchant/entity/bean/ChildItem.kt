/*
 * Mutable Serializable key/value item; key and value start empty, while id and childName start
 * null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class ChildItem : Serializable {
    var key: String = ""
    var value: String = ""
    var id: String? = null
    var childName: String? = null
}

/*
 * Serializable bean whose nullable fields start as empty strings, or 0 for id, rather than null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class EnclosureVO : Serializable {

    var name: String? = ""
    var status: String? = ""
    var id: Int? = 0
    var url: String? = ""
    var src: String? = ""
    var title: String? = ""
}

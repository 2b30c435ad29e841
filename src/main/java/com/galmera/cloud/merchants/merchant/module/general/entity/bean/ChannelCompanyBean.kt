/*
 * Serializable holder of a string id and name, both defaulting to empty.
 */
package com.galmera.cloud.merchants.merchant.module.general.entity.bean

import java.io.Serializable

class ChannelCompanyBean : Serializable {
    var id: String = ""
    var name: String = ""
}

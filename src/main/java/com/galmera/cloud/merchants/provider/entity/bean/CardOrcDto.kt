/*
 * Mutable serializable holder for a path, channel and customerId, all starting as empty strings.
 */
package com.galmera.cloud.merchants.provider.entity.bean

/**
 *
 * @FileName:com.galmera.cloud.merchants.provider.entity.bean.CardOrcDto
 */
class CardOrcDto : java.io.Serializable {

    var path: String? = ""

    var channel: String = ""

    var customerId: String = ""
}

/*
 * Carries one node's identity and pricing details as eleven String properties, so it can be
 * serialized whole. Prices and areas stay text and are never parsed here. Data class equality
 * compares all eleven properties.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ResTreeBean(
    var id: String,
    var name: String,
    var valuationType: String,
    var contractPrice: String,
    var entireStandardPrice: String,
    var contractTotalPrice: String,
    var earnestPrice: String,
    var propertyPricePerMonth: String,
    var rentPricePerMonth: String,
    var roomArea: String,
    var roomInfo: String
) : Serializable
